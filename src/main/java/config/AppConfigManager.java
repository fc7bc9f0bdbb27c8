package config;

import com.torbedor.iReader.DB.SPHelper;

/**
 * The push and location services the server picks for this install (message channel switches).
 */
public class AppConfigManager {

    private static final AppConfigManager instance = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return instance;
    }

    public void setLbsChannel(String channel) {
        SPHelper.getInstance().setString("lbs_channel", channel);
    }

    public void setPushChannel(String channel) {
        SPHelper.getInstance().setString("push_channel", channel);
    }
}
