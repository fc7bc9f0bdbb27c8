/*
 * Runnable that closes the popup once it is taken from the view's message queue.
 */
package fee;

class DismissWindowTask implements Runnable {
    final FeeWindow popup;

    DismissWindowTask(final FeeWindow window) {
        popup = window;
    }

    @Override
    public void run() {
        popup.dismissPopup();
    }
}
