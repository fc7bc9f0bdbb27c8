package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Plays a video of the book with a play button, a seek bar and the running time; unplugging a
 * headset pauses it.
 */
class VideoReader {
    final Activity hostActivity;
    final Controls controls;
    final View loadingView;
    MediaPlayer player;
    boolean preparing;
    boolean headsetDetached;
    BroadcastReceiver headsetReceiver;
    /** Message 1 hides the controls, 2 moves the seek bar on. */
    final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                refreshVideoState();
            }
        }
    };

    VideoReader(Activity hostActivity, Controls controls, View loadingView) {
        this.hostActivity = hostActivity;
        this.controls = controls;
        this.loadingView = loadingView;
    }

    void playVideo(String url) {
        releaseVideo();
        player = new MediaPlayer();
        preparing = true;
        loadingView.setVisibility(View.VISIBLE);
        try {
            player.setDataSource(hostActivity, android.net.Uri.parse(url));
            player.setOnPreparedListener(new VideoPreparedListener(this));
            player.setOnCompletionListener(new VideoCompletionListener(this));
            player.setOnErrorListener(new VideoErrorListener(this));
            player.prepareAsync();
        } catch (Exception e) {
            preparing = false;
            onVideoFinished();
        }
        if (controls != null) {
            controls.progressBar.setOnSeekBarChangeListener(new VideoSeekListener(this));
        }
    }

    /** Moves the seek bar to the playing position, once a second while it plays. */
    void refreshVideoState() {
        if (player != null && !preparing && controls != null) {
            controls.progressBar.setProgress(player.getCurrentPosition());
            progressHandler.removeMessages(2);
            progressHandler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    void onVideoFinished() {
        progressHandler.removeMessages(1);
        progressHandler.removeMessages(2);
        loadingView.setVisibility(View.GONE);
    }

    void releaseVideo() {
        onVideoFinished();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The video's play button, seek bar and length. */
    static class Controls {
        final ImageView playButton;
        final SeekBar progressBar;
        final TextView durationView;

        Controls(ImageView playButton, SeekBar progressBar, TextView durationView) {
            this.playButton = playButton;
            this.progressBar = progressBar;
            this.durationView = durationView;
        }

        void setDurationTime(String time) {
            durationView.setText(time);
        }
    }
}
