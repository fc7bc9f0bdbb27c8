package com.torbedor.iReader.ui.window;

/** Told when a window's page starts (it opens) and ends (it closes), for page statistics. */
public interface WindowPageListener {
    void onPageStart(int type, AbsWindow window);

    void onPageEnd(int type, AbsWindow window);
}
