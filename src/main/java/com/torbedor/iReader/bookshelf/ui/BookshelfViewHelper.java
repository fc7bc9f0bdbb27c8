package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.torbedor.iReader.Platform.Share.UIListenerShare;
import com.torbedor.iReader.Platform.Share.UIShare;
import com.torbedor.iReader.app.APP;

/**
 * Pop-ups the shelf opens from one of its views.
 */
public class BookshelfViewHelper {

    private final View view;

    private BookshelfViewHelper(View view) {
        this.view = view;
    }

    public static BookshelfViewHelper from(View view) {
        return new BookshelfViewHelper(view);
    }

    /** The share targets, from the bottom of the view's screen; the chosen one goes to the listener. */
    public void showShare(UIListenerShare listener) {
        Activity activity = activity(view == null ? null : view.getContext());
        if (activity == null) {
            activity = APP.getCurrActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UIShare share = new UIShare(activity);
        share.setUIListenerShare(listener);
        share.show();
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
