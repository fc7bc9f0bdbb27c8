/*
 * Completes the start of a clip once the player is prepared. It starts playback, records the clip
 * path as current, wires the play/pause and close buttons, and adds the player view at the bottom
 * center of the controller's parent before notifying the callback.
 */
package com.torbedor.iReader.read.ui;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout.LayoutParams;

import com.torbedor.iReader.app.MediaPlayerManager;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayController controller;
    final String path;;

    AudioPreparedListener(AudioPlayController controller, String path){
    	this.controller = controller;
    	this.path = path;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        MediaPlayerManager.getInstance().getPlayer().start();
        controller.currentPath = path;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        controller.audioView.playButton.setOnClickListener(new 
	        PlayPauseClickListener(this));
        controller.audioView.closeButton.setOnClickListener(new CloseClickListener(this));
        
        // The view is added to the container only once; the controller detaches the container
        // itself before each new clip.
        if (controller.audioContainer.getChildCount() == 0){
        	controller.audioContainer.addView(controller.audioView);
        }
        
        controller.parentView.addView(controller.audioContainer, params);
        
        if (controller.callback != null){
			controller.callback.onStart();
		}
    }
}
