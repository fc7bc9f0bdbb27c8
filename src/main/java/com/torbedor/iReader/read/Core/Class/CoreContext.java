package com.torbedor.iReader.read.Core.Class;

/**
 * Reader-wide context of the layout core: the key the current book is opened with (empty for
 * books without one).
 */
public class CoreContext {
    private static CoreContext instance;
    private String key = "";

    public static synchronized CoreContext getInstance() {
        if (instance == null) {
            instance = new CoreContext();
        }
        return instance;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
