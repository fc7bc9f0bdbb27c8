/*
 * Intercepts the back key on a button dialog. While that dialog is showing, it is dismissed and
 * the key is consumed by returning true.
 */
package app.bookshelf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torbedor.iReader.ui.extension.dialog.ButtonDialog;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final BookShelfFragment owner;
    final ButtonDialog dialog;

    DialogKeyListener(BookShelfFragment owner, ButtonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface,
                         int keyCode, KeyEvent keyEvent) {
        // 返回键捕获
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //取消Dialog的显示
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                return true;
            }
        }
        // Any other key, or back while the dialog is null or hidden, returns false so normal key
        // handling goes on.
        return false;
    }
}
