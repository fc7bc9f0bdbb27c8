/*
 * Runs on the application handler after a reply is published. It reloads the post through the
 * listener's presenter and then, while the view's activity is not gone, closes publish window
 * 900000017. A missing WindowControl is created first so that the isShowing check has an object to
 * query.
 */
package app.bookclub;

import com.torbedor.iReader.ui.window.WindowControl;

class DismissReplyWindowTask implements Runnable {
    final PublishReplyListener listener;

    DismissReplyWindowTask(PublishReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.presenter.loadPost();
        if (this.listener.presenter.getView() != null && !this.listener.presenter.getView().isActivityGone()) {
            if (this.listener.presenter.getView().windowControl == null) {
                this.listener.presenter.getView().windowControl = new WindowControl(this.listener.presenter.getActivity());
            }

            if (this.listener.presenter.getView().windowControl.isShowing(900000017)) {
                this.listener.presenter.getView().windowControl.dissmiss(900000017);
            }
        }

    }
}
