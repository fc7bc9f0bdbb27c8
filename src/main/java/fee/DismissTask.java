/*
 * Runnable that calls BatchFeeWindow.dismiss once postDismiss queues it on the UI thread.
 */
package fee;

class DismissTask implements Runnable {
    final BatchFeeWindow window;

    DismissTask(BatchFeeWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        window.dismiss();
    }
}
