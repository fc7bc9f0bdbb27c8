/*
 * Forwards any click to WelfareHomeFragment.goBack, whatever view was clicked.
 */
package welfare;

import android.view.View;

class InnerClickListener implements View.OnClickListener {
    final WelfareHomeFragment fragment;

    InnerClickListener(WelfareHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.goBack();
    }
}
