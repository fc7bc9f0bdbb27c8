package app.dialog.tip;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.home.view.RegisterGiftDialog;

final class ShowHomeViewTask implements Runnable {

    ShowHomeViewTask() {
    }

    @Override
    public void run() {
        // Builds a new presenter on the current activity each time the task runs.
        new RegisterGiftDialog(APP.getCurrActivity()).show();
    }
}
