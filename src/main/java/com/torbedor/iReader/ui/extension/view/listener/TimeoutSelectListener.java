package com.torbedor.iReader.ui.extension.view.listener;

/** Told the read-aloud stop timer picked. */
public interface TimeoutSelectListener {
    void onSelectTimeout(int second);
}
