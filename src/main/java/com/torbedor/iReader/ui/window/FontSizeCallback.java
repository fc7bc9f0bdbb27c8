/*
 * Callback set for check toggles, position changes, title entry, reset, cancel and submit events.
 */
package com.torbedor.iReader.ui.window;

public interface FontSizeCallback {
    boolean onCheckRequested(boolean checked);
    boolean onToggleAllowed(boolean checked);
    void onCancelled();
    void onPositionChanged(int position);
    void onTitleEntered(String text);
    void onReset();
    void onSubmit();
}
