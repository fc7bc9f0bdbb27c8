/*
 * Callback contract for receiving a list of loaded slide lines.
 */
package com.torbedor.iReader.Slide;

import java.util.ArrayList;

public interface SlideLineListener {

    public void onSlideLinesLoaded(ArrayList<SlideLine> slideLines);
}
