/*
 * Handles the answer of a video confirmation dialog: a true answer plays the video named by tag,
 * and a false answer ends playback through onVideoFinished.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class ConfirmDialogListener2 implements ListenerDialogEvent {
    final VideoReader reader;
    final String tag;
    ConfirmDialogListener2(VideoReader videoReader,String tag){
        this.reader=videoReader;
        this.tag=tag;
    }
    @Override
    public void onEvent(int what, Object extra, Object data, int which) {
        // extra must be a non-null Boolean, or this cast throws.
        boolean apply = (boolean) extra;
        if (apply) {
            reader.playVideo(tag);
        }else {
            reader.onVideoFinished();
        }
    }
}
