/*
 * Callback reporting a new or reset state, STATE_OPEN (1) or STATE_CLOSE (2), together with an
 * extra argument.
 */
package com.torbedor.iReader.bookshelf.ui;

public interface OnStateChangeListener {
    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSE = 2;

    public void onStateChanged(int newState, Object arg);

    public void onStateReset(int newState, Object arg);
}
