/*
 * Sets up swipe-back for an activity. enableSwipeBack clears the window backgrounds and builds a
 * GuestureLayout whose listener calls makeTranslucent when a swipe completes. attachToActivity
 * then installs that layout. makeOpaque and makeTranslucent call hidden Activity methods by
 * reflection and silently do nothing if those calls fail.
 */
package com.torbedor.iReader.app.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;

import java.lang.reflect.Method;

public class SwipeBackHelper {
    private Activity activity;
    private GuestureLayout guestureLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before attachToActivity, which otherwise throws NullPointerException; findViewById
     * returns null until then.
     */
    public void enableSwipeBack() {
        // ColorDrawable(0) is fully transparent, and the decor view's own background is removed as
        // well.
        this.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Built on the application's context wrapper, not on the activity itself.
        this.guestureLayout = new GuestureLayout(IreaderApplication.getInstance().getContextWrapper());
        this.guestureLayout.setSwipeListener(new SwipeBackCallback(this));
    }

    public void attachToActivity() {
        this.guestureLayout.attachToActivity(this.activity);
    }

    public View findViewById(int id) {
        return this.guestureLayout != null ? this.guestureLayout.findViewById(id) : null;
    }

    public GuestureLayout getGuestureLayout() {
        return this.guestureLayout;
    }

    public void makeOpaque() {
        try {
            // Looks up the hidden no-argument convertFromTranslucent. If it is missing or access
            // is refused, the Throwable is caught and the call has no effect.
            Method makeOpaqueMethod = Activity.class.getDeclaredMethod("convertFromTranslucent", new Class[0]);
            makeOpaqueMethod.setAccessible(true);
            makeOpaqueMethod.invoke(this.activity, new Object[0]);
        } catch (Throwable th) {
        }
    }

    public void makeTranslucent() {
        try {
            // The last overload is used, whatever its parameters (one on old platforms, two now)
            Method method = null;
            // If no such method exists, method stays null and the NullPointerException that
            // follows is caught, so the call does nothing.
            for (Method candidate : Activity.class.getDeclaredMethods()) {
                if (candidate.getName().equals("convertToTranslucent")) {
                    method = candidate;
                }
            }
            method.setAccessible(true);
            // Holds one null per parameter of the chosen overload.
            Object[] objArr = new Object[method.getParameterTypes().length];
            // Passes no conversion listener (nor options).
            method.invoke(this.activity, objArr);
        } catch (Throwable th) {
        }
    }
}
