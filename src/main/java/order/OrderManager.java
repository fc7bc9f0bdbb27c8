package order;

/**
 * Remembers whether the order page that is open checks the order again when it returns (the
 * re-fee page) or not (the order page).
 */
public class OrderManager {
    private static OrderManager instance;
    private boolean verifyOrder;

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void setVerifyOrder(boolean verify) {
        verifyOrder = verify;
    }
}
