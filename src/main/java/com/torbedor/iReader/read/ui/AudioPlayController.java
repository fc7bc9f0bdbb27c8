/*
 * Drives one audio clip at a time for a reader screen. play chooses between pausing, resuming or
 * starting a new clip, which is streamed from the host given by HostConfig and prepared
 * asynchronously. The listeners created in play call back into stop, pause2 and resume, and the
 * prepared listener shows the player view and sets currentPath. Audio focus changes, headset and
 * call broadcasts all act on the same controller state. The receiverRegistered flag ties the
 * registration made in play to the single unregister in stop.
 */
package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.MediaPlayerManager;
import com.torbedor.iReader.read.Book.BookFactory;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.AuidoView;

import logging.ErrorLogger;
import com.jhq.fenai.R;
import webserver.HostConfig;

public class AudioPlayController {
	private  Activity activity;
	private BookFactory book = null;
	AuidoView audioView;
	ViewGroup parentView;
	FrameLayout audioContainer = null;
	private AudioManager audioManager;
	private AudioFocusListener focusListener;
	/**
	 * Music volume from before ducking; -1 means there is nothing to restore.
	 */
	private int savedVolume = -1;
	/**
	 * Fixed id given to the container so that play and stop can find it in the parent and detach
	 * it.
	 */
	private static int viewId = 2701234;
	
	public AudioPlayController(Activity activity,ViewGroup parent,BookFactory book){
		
		this.activity = activity;
		this.parentView = parent;
		audioManager=(AudioManager)APP.getAppContext().getSystemService(Context.AUDIO_SERVICE);
		focusListener = new AudioFocusListener();
		this.book = book ;		
		audioView = new AuidoView(this.activity);
		audioContainer = new FrameLayout(this.activity);
		audioContainer.setId(viewId);
	}
	
	/**
	 * Set only once preparation finishes, so a repeated play of the same path while it is still
	 * preparing starts a new load instead of toggling.
	 */
	String currentPath = null;
	public void play(String path){
		if (path.equals(currentPath) && isPlaying2()){
			pause2();
		}else if (path.equals(currentPath) ){
			resume();
		}else{
			
			// Detaches any earlier player view before a new clip so that the prepared listener can
			// add the container again.
			if (parentView.findViewById(viewId)!=null){
				View centerView = parentView.findViewById(viewId);
				((ViewGroup)centerView.getParent()).removeView(centerView);
			}
			
			MediaPlayerManager.getInstance().release();
			
			// The earlier player has already been released here. If focus is refused, only a toast
			// is shown and no new clip starts.
			int ret = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
			if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				APP.showToast(R.string.book_video_trun_off_other);
			} else {
				IntentFilter receiverFilter = new IntentFilter();
				receiverFilter.addAction(Intent.ACTION_HEADSET_PLUG);
				receiverFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
				receiverFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
	
				// Cleared so that the receiver ignores the first headset broadcast, which arrives
				// on registration.
				headsetSeen = false;
				APP.getAppContext().registerReceiver(headsetReceiver, receiverFilter);
				receiverRegistered = true;
				
				HostConfig mHostConfig = HostConfig.getInstance();
				mHostConfig.setSource(book.getBookPath(), 0);
				try {
					MediaPlayer mediaPlayer = MediaPlayerManager.getInstance().getPlayer();
					mediaPlayer.reset();
					mediaPlayer.setDataSource(activity, Uri.parse(mHostConfig.getHost()+"/?path="+Util.urlEncode(path)));	
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this,path));
					mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
					mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
					// Returns at once. Starting playback and setting up the view happen in
					// AudioPreparedListener, and failures reach AudioErrorListener.
					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					ErrorLogger.error(e);
				}	
			}
		}
	}

	PlayerCallback callback = null;
	public void stop(){
		if (parentView.findViewById(viewId)!=null){
			View centerView = parentView.findViewById(viewId);
			((ViewGroup)centerView.getParent()).removeView(centerView);
		}
		
		MediaPlayerManager.getInstance().release();
		// The flag keeps a second stop, from completion followed by error or from the close
		// button, from unregistering again.
		if (receiverRegistered) {
			audioManager.abandonAudioFocus(focusListener);
			APP.getAppContext().unregisterReceiver(headsetReceiver);
			receiverRegistered = false;
		}
		// Cleared so that the next play call starts a fresh load even for the same path.
		currentPath = null;
		
		if (callback != null){
			callback.onStop();
		}
	}
	
	public boolean isPlaying2(){
		return MediaPlayerManager.getInstance().isPlaying();
	}
	
	public void pause2(){
		// Pauses only a player that is playing, but always shows the play icon.
		if (MediaPlayerManager.getInstance().getPlayer() != null &&  MediaPlayerManager.getInstance().getPlayer().isPlaying()){
			MediaPlayerManager.getInstance().getPlayer().pause();
		}
		if (audioView != null && audioView.playButton != null){
			audioView.playButton.setBackgroundResource(R.drawable.book_view_audio_play);
		}
	}
	
	public void resume(){
		// A player that is already playing only has its icon updated.
		if (MediaPlayerManager.getInstance().getPlayer() != null && ! MediaPlayerManager.getInstance().getPlayer().isPlaying()){
			int ret = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
			
			if (ret != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				APP.showToast(R.string.book_video_trun_off_other);
				return;
			} else {
				MediaPlayerManager.getInstance().getPlayer().start();
			}	
		}
		if (audioView != null && audioView.playButton != null){
			audioView.playButton.setBackgroundResource(R.drawable.book_view_audio_pause);
		}
	}
	
	private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			// Permanent or temporary loss pauses; a later AUDIOFOCUS_GAIN resumes.
			case AudioManager.AUDIOFOCUS_LOSS:
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				pause2();
				break;
			// Halves the music volume by integer division and saves the old value, e.g. 9 becomes
			// 4 and 9 is kept for restoring.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: {
				
				if (MediaPlayerManager.getInstance().getPlayer() != null &&  MediaPlayerManager.getInstance().getPlayer().isPlaying()) {
					savedVolume = audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					audioManager
							.setStreamVolume(AudioManager.STREAM_MUSIC,
									savedVolume / 2, 0);
				}
				break;
			}
			// Resumes, then restores any volume saved during ducking and clears the saved value.
			case AudioManager.AUDIOFOCUS_GAIN: {
				resume();
				if (savedVolume != -1) {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							savedVolume, 0);
					savedVolume = -1;
				}
				break;
			}
			}
		}

	}
	
	
	boolean headsetSeen = false;
	private boolean receiverRegistered = false;
	private final BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);
	
	/**
	 * Volume keys step the music stream with the system volume UI shown and report the key as
	 * consumed; any other key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean des = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP: {
			AudioManager audio = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			des = true;
			break;
		}
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			AudioManager audio = (AudioManager) activity
					.getSystemService(Context.AUDIO_SERVICE);
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			des = true;
			break;
		}
		}
		return des;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}
	
	public void setCallback(PlayerCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * onStart fires after preparation, once the view is shown; onStop fires at the end of every
	 * stop.
	 */
	public interface PlayerCallback{
		public void onStart();
		public void onStop();
	}
}
