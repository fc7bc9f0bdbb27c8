/*
 * Once the player is prepared, sets the seek bar range and the duration label when controls exist,
 * then hides the loading view, clears preparing and starts playback.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;
import android.view.View;

import com.jhq.fenai.R;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoReader reader;

    VideoPreparedListener(VideoReader videoReader){
        this.reader=videoReader;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        if (reader.controls != null) {
            int duration = reader.player.getDuration();
            // The seek bar's max is the duration in milliseconds, so its progress maps directly to
            // seekTo positions.
            reader.controls.progressBar.setMax(duration);
            int second = duration / 1000;
            int hour = second / 60 / 60;
            int minute = second / 60;
            second = second % 60;
            minute = minute % 60;
            // Example: 3,725,000 ms is 3725 s, which gives hour 1, minute 62 % 60 = 2 and second
            // 5, shown as 01:02:05. 95,000 ms has hour 0 and shows 01:35.
            if (hour == 0) {

                reader.controls.setDurationTime(String.format("%02d:%02d", minute, second));

            } else {

                reader.controls.setDurationTime(String.format("%02d:%02d:%02d", hour, minute, second));

            }
            reader.controls.playButton.setImageResource(R.drawable.book_video_controler_pause);

        }
        reader.loadingView.setVisibility(View.GONE);
        reader.preparing = false;
        mp.start();
    }


}
