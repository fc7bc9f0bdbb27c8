package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class ConfirmDialogListener2 implements ListenerDialogEvent {
    final VideoReader reader;
    final String tag;
    ConfirmDialogListener2(VideoReader videoReader,String str){
        this.reader=videoReader;
        this.tag=str;
    }
    @Override
    public void onEvent(int what, Object object1, Object object2, int arg1) {
        // object1 must be a non-null Boolean, or this cast throws.
        boolean apply = (boolean) object1;
        // Declining ends playback as if the video had finished.
        if (apply) {
            reader.playVideo(tag);
        }else {
            reader.onVideoFinished();
        }
    }
}
