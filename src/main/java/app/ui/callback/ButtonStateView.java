/*
 * Callbacks to enable, disable, show or hide a view's buttons.
 */
package app.ui.callback;

public interface ButtonStateView {
    void enableButtons();

    void setButtonsEnabled(boolean enabled);

    void disableButtons();

    void setButtonsVisible(boolean visible);
}
