/*
 * Runs on the application handler after a successful publish. It reloads the first post page in
 * order 0 and, if the fragment is still alive, closes publish window 900000016, creating the
 * WindowControl lazily.
 */
package app.bookclub;

import com.torbedor.iReader.ui.window.WindowControl;

class ClosePublishWindowTask implements Runnable {
    final PublishResponseListener listener;

    ClosePublishWindowTask(PublishResponseListener publishResponseListener) {
        this.listener = publishResponseListener;
    }
    @Override
    public void run() {
        listener.presenter.loadPosts(0);
        if(listener.presenter.getView() != null && !listener.presenter.getView().isActivityGone()){
            if (listener.presenter.getView().windowControl == null) {
                listener.presenter.getView().windowControl = new WindowControl(listener.presenter.getActivity());
            }
            if (listener.presenter.getView().windowControl.isShowing(900000016)) {
                listener.presenter.getView().windowControl.dissmiss(900000016);
            }
        }
    }
}
