/*
 * Video surface of the reader's video pages: it opens its video once its surface exists, sizes the
 * surface to the video, and seeks and starts when the player is prepared, with an optional
 * MediaController.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

public class MediaView extends SurfaceView {

    /** Told when the video is shown and when it is closed. */
    public interface MediaViewListener {
        void onMediaShow();

        void onMediaClose();
    }

    final String tag = "MediaView";
    Uri uri;
    MediaPlayer mediaPlayer;
    MediaController mediaController;
    SurfaceHolder surfaceHolder;
    boolean isPrepared;
    boolean startWhenPrepared;
    int seekWhenPrepared;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    int bufferPercentage;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new MediaSurfaceCallback(this));
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        try {
            mediaPlayer = new MediaPlayer();
            isPrepared = false;
            mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
            mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new MediaBufferingListener(this));
            bufferPercentage = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            new MediaErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }
}
