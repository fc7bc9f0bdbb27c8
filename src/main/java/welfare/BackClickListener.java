/*
 * Sends clicks on the detail page's title-bar back icon to the owning fragment's goBack.
 */
package welfare;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WelfareDetailFragment owner;

    BackClickListener(WelfareDetailFragment fragment) {
        this.owner = fragment;
    }

    public void onClick(View view) {
        this.owner.goBack();
    }
}
