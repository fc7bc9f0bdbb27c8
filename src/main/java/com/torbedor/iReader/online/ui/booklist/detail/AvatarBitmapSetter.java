/*
 * Runnable that AvatarImageListener posts to the UI thread to put a loaded avatar bitmap into the
 * detail screen's avatar view. It reaches the activity through the listener's parent bind task.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.cache.ImageContainer;

class AvatarBitmapSetter implements Runnable {
    
    final ImageContainer container;
    
    final AvatarImageListener listener;
    
    AvatarBitmapSetter(AvatarImageListener listener, ImageContainer container) {
        this.listener 	= listener;
        this.container  = container;
    }
    
@Override
    public void run() {
        listener.parent.detail.avatarView.setImageBitmap(container.bitmap);
    }
}
