/*
 * Posted by DotStateCallback when "info" is not 1; it turns the dots off on the handler's thread.
 */
package app.dialog.tip;

class DisableDotsTask implements Runnable {
    final DotStateCallback callback;

    DisableDotsTask(DotStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.layout.setDotEnable(false);
    }
}
