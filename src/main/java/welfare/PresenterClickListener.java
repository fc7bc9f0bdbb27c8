/*
 * On click, asks the fragment's presenter to load again, reading the presenter field at click
 * time.
 */
package welfare;

import android.view.View;

class PresenterClickListener implements View.OnClickListener {
    final WelfareHomeFragment fragment;

    PresenterClickListener(WelfareHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.presenter.loadWelfare();
    }
}
