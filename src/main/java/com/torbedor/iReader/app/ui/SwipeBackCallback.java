/*
 * Passes only the completed swipe to SwipeBackHelper.makeTranslucent. Swipe progress and cancel
 * events are ignored.
 */
package com.torbedor.iReader.app.ui;

class SwipeBackCallback implements GuestureLayout.SwipeListener {
    final SwipeBackHelper owner;

    SwipeBackCallback(SwipeBackHelper pOwner) {
        this.owner = pOwner;
    }

    @Override
    public void onSwipe(int edge, float percent) {
    }

    @Override
    public void onSwiped(int edge) {
        this.owner.makeTranslucent();
    }

    @Override
    public void onSwipeCancel() {
    }
}
