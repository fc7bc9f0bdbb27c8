package com.torbedor.iReader.account;

import android.view.View;
import android.view.ViewGroup;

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
}
