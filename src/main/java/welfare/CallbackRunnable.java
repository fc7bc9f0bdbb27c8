/*
 * Shows the fragment's error view when one exists, and calls onTipClosed in either case.
 */
package welfare;

class CallbackRunnable implements Runnable {
    final WelfareHomeFragment fragment;

    CallbackRunnable(WelfareHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if(fragment.errorView != null)
            fragment.errorView.showError();
        fragment.onTipClosed();
    }
}
