/*
 * Keeps one shared MediaPlayer behind a lazily created singleton. getPlayer creates the player on
 * first use, and isPlaying reports false when none exists. release stops and frees the player,
 * then clears the field so the next getPlayer builds a fresh one.
 */
package com.torbedor.iReader.app;

import android.media.MediaPlayer;

public class MediaPlayerManager {
    private static MediaPlayerManager instance;
    private MediaPlayer player;
    private MediaPlayerManager() {
        
    }
    
    public final static MediaPlayerManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }
    
    public MediaPlayer getPlayer() {

        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }
    
    public boolean isPlaying() {
        return player == null ? false : player.isPlaying();
    }
    
    public void release() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Player was never prepared or started; nothing to stop.
            }
            // release runs even when stop threw; clearing the field afterwards keeps a freed
            // player from being handed out again.
            player.release();
            player = null;
        }
    }
    
}
