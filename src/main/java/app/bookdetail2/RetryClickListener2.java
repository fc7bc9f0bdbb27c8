/*
 * Retry click handler on the category error view; it asks the owner's presenter to load again with
 * false.
 */
package app.bookdetail2;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final CategoryHomeFragment owner;

    RetryClickListener2(CategoryHomeFragment instance) {
        owner = instance;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.load(false);
    }
}
