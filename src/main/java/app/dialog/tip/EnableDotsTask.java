/*
 * Posted by DotStateCallback when "info" is 1; it turns the dots on on the handler's thread.
 */
package app.dialog.tip;

class EnableDotsTask implements Runnable {
    final DotStateCallback callback;

    EnableDotsTask(DotStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.layout.setDotEnable(true);
    }
}
