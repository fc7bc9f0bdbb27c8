/*
 * Cancels the reader's queued progress messages 1 and 2 while the user drags the video seek bar,
 * and applies the new position when the drag ends.
 */
package com.torbedor.iReader.read.ui;

import android.widget.SeekBar;

class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoReader reader;

    VideoSeekListener(VideoReader videoReader) {

        this.reader = videoReader;
    }

    @Override

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        reader.progressHandler.removeMessages(1);

        reader.progressHandler.removeMessages(2);

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


        // Progress is in milliseconds because the bar's max is the duration. Message 2 is sent at
        // once and message 1 after 5 seconds.
        reader.player.seekTo(seekBar.getProgress());

        reader.progressHandler.sendEmptyMessageDelayed(1, 5 * 1000);

        reader.progressHandler.sendEmptyMessage(2);
    }
}
