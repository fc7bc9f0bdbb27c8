package fee;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.nativeBookStore.activity.ActivityCharge;

/**
 * Starts a recharge when an order needs more balance than the user has.
 */
public class FeeManager {
    private static FeeManager instance;

    public static synchronized FeeManager getInstance() {
        if (instance == null) {
            instance = new FeeManager();
        }
        return instance;
    }

    public void startRecharge() {
        if (APP.getCurrActivity() != null) {
            ActivityCharge.start(APP.getCurrActivity());
        }
    }
}
