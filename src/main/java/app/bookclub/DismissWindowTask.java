/*
 * Posted to the application handler once a comment is published. It reloads the post, whose
 * listener then refetches the first comment page. While the activity is not gone it closes window
 * 900000017, first creating a WindowControl if the view has none.
 */
package app.bookclub;

import com.torbedor.iReader.ui.window.WindowControl;

class DismissWindowTask implements Runnable {
    final PublishCommentListener listener;

    DismissWindowTask(PublishCommentListener listener) {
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
