package com.torbedor.iReader.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/** Looks for a view in a view tree, depth first, the root itself first. */
public final class Views {
    private Views() {
    }

    /** The first view of that type that passes the test, or null. */
    public static <T extends View> T first(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text view of the screen that shows this text, laid out with room on the screen, or null. */
    public static TextView shown(Activity screen, String text) {
        return first(screen.getWindow().getDecorView(), TextView.class,
                t -> t.isShown() && t.getHeight() > 0 && text.equals(t.getText().toString()));
    }
}
