package com.torbedor.iReader.point;

import com.torbedor.iReader.messageCenter.RedPointManager;

/**
 * Brings the red points up to date once the configuration they depend on has been read again.
 */
public class PointManager {

    private static PointManager instance;

    public static synchronized PointManager getInstance() {
        if (instance == null) {
            instance = new PointManager();
        }
        return instance;
    }

    /** Reloads the saved points and tells the tab bar their count. */
    public void refresh() {
        RedPointManager.getInstance().init();
    }
}
