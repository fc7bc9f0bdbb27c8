/*
 * Callback reporting open, close, begin-open and begin-close states for the left and right sides.
 */
package com.torbedor.iReader.Slide;

public interface SlideStateListener {

    public enum SlideState {
        LeftOpen, LeftClose, RightClose, RightOpen, RightBeginOpen, RightBeginClose
    }

    public void onSlideStateChanged(SlideState state);
}
