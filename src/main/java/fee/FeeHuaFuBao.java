package fee;

import com.torbedor.iReader.app.APP;

import java.io.Serializable;

/**
 * A phone-bill payment through the HuaFuBao app, which this build does not hold: paying reports
 * failure (message 602). type is the fee code, defaultMode the payment mode.
 */
public class FeeHuaFuBao implements Serializable {
    public int type;
    private boolean defaultMode;

    public boolean isDefaultMode() {
        return defaultMode;
    }

    public void pay() {
        APP.sendMessage(602, type, 0);
    }
}
