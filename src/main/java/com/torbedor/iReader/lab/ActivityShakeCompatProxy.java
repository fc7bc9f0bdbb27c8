/*
 * An activity with no content of its own that only shows the shake dialog through
 * ShowDialogRunnable. DismissFinishListener closes it when that dialog is dismissed, and it closes
 * with no transition animation.
 */
package com.torbedor.iReader.lab;

import android.os.Bundle;
import android.os.Handler;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;

/**
 * 代理页面：显示摇一摇对话框，对话框关闭后结束自身
 *
 */
public class ActivityShakeCompatProxy extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Handler handler = getHandler2();
        if (handler != null) {
            // Posting delays the dialog until after onCreate has returned; when there is no
            // handler, no dialog is shown.
            handler.post(new ShowDialogRunnable(this));
        }
    }

    @Override
    public void finish() {
        super.finish();
        Util.overridePendingTransition(this, 0, 0);
    }

}
