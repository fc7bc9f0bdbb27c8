package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

/** Told where a progress or size bar was moved to, once the move is done. */
public interface SeekProgressListener {
    void onSeek(View view, float progress);
}
