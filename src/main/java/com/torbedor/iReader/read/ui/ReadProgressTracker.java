/*
 * Holds one progress state and pushes it to a listener on every change. The same ProgressState
 * object is passed each time, so a listener that keeps it sees later updates. setListener must be
 * called before any update, because each update calls the listener directly.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.tools.LOG;

public class ReadProgressTracker {

    private ProgressListener listener;

    public static interface ProgressListener {

        public void onProgressChanged(ReadProgressTracker.ProgressState state);

    }

    public class ProgressState {

        public int max;
        public int current;
        public int errorId;

        public void log() {
            LOG.E("LOG", String.format("[%d,%d],errorid:%s", current, max, errorId));
        }
    }

    public ProgressState state = new ProgressState();

    /**
     * Raises current by one and lifts max to match when current exceeds it. For example, max 5 and
     * current 5 become current 6 and max 6.
     */
    public void increment(int delt) {
        state.current++;
        if (state.current > state.max) {
            state.max = state.current;
        }
        listener.onProgressChanged(state);

    }

    /**
     * Clears errorId and lifts max to current when needed, so setProgress(3, 7) leaves max at 7.
     */
    public void setProgress(int max, int current) {
        state.errorId = 0;
        state.max = max;
        state.current = current;
        if (state.current > state.max) {
            state.max = state.current;
        }
        listener.onProgressChanged(state);
    }

    public void setErrorId(int errorId) {
        state.errorId = errorId;
        listener.onProgressChanged(state);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public ProgressState getState() {
        return state;
    }

}
