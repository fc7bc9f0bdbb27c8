/*
 * When the media player reaches the end of the video, hands control to the reader's
 * onVideoFinished, which also handles declined dialogs and errors.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoReader reader;

    VideoCompletionListener(VideoReader videoReader){
        this.reader=videoReader;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        reader.onVideoFinished();
    }
}
