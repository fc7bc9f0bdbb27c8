/*
 * Close-button handler for the update tip; it dismisses the shared tip dialog only if it is
 * showing.
 */
package app.dialog.tip;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (DialogTipManager.dialog != null && DialogTipManager.dialog.isShowing()) {
            DialogTipManager.dialog.dismiss();
        }
    }
}
