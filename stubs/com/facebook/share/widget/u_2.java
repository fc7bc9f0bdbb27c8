/*
 * Stand-in for the Facebook SDK's share dialog, under the obfuscated name the code calls:
 * a(callbackManager, callback) registers the callback, b(content) shows the dialog. No Facebook
 * app or service is on this machine, so every share is reported cancelled.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class u_2 {
    private FacebookCallback<Sharer.Result> callback;

    public u_2(Activity activity) {
    }

    public void a(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void b(ShareContent content) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
