/*
 * Callbacks for two on/off switches and for a changed float brightness level.
 */
package com.torbedor.iReader.ui.window;

public interface ListenerBright {
    public void onSwitchSys(boolean check);

    public void onSwitchNight(boolean check);

    public void onChangeBright(float bright);

}
