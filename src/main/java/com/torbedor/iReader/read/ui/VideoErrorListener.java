/*
 * On a playback error, clears the reader's preparing flag, ends the video through onVideoFinished
 * and shows a failure toast. Returning false makes MediaPlayer call the completion listener as
 * well.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoReader reader;

    VideoErrorListener(VideoReader videoReader) {

        this.reader = videoReader;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        reader.preparing = false;

        reader.onVideoFinished();

        APP.showToast(APP.getString(R.string.book_video_failure));

        return false;

    }
}
