/*
 * Stand-in for the Facebook SDK: routes activity results to Facebook requests. No request goes out
 * to Facebook here, so there is never a result of its own to take.
 */
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /** Returns whether the result belonged to a Facebook request. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
