package com.torbedor.iReader.account;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Fails unless the view is shown, laid out with a size of its own, wholly inside its window. */
    public static void roomy(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " shown", view.isShown());
        assertTrue(name + " has room: " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " inside its window at " + at[0] + "," + at[1] + " of " + window.getWidth() + "x" + window.getHeight(),
                at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    /** A finger's tap as a user taps: a DOWN and an UP sent through the view's window at the middle of the view (shown, with room). */
    public static void touch(View view) {
        roomy(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, action == MotionEvent.ACTION_DOWN ? now : now + 50, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
