package download;

/**
 * Whether an order started from the reader is still waiting for its result; the reader closes
 * when it comes back to the front with one pending.
 */
public class OrderStateManager {
    private static OrderStateManager instance;
    private boolean pending;

    public static synchronized OrderStateManager getInstance() {
        if (instance == null) {
            instance = new OrderStateManager();
        }
        return instance;
    }

    public synchronized boolean isPending() {
        return pending;
    }

    public synchronized void setPending(boolean pending) {
        this.pending = pending;
    }
}
