/*
 * Closes the batch overlay through BatchFeeWindow.dismiss when the dimmed background is tapped.
 */
package fee;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BatchFeeWindow window;

    DismissClickListener(BatchFeeWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
    }
}
