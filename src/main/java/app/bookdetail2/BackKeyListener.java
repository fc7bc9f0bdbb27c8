/*
 * Lets the back key close the fragment's nineteenForbidDialog and leave through goBack2, but only
 * when the fragment is the top one and the dialog is showing.
 */
package app.bookdetail2;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final BookDetailFragment owner;

    BackKeyListener(BookDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean selfHandle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && owner.isTopFragment()) {
            if (owner.nineteenForbidDialog.isShowing()) {
                selfHandle = true;
                owner.nineteenForbidDialog.dismiss();
                owner.goBack2();
            }
        }
        // True consumes the key; false lets the dialog handle back as usual.
        return selfHandle;
    }
}
