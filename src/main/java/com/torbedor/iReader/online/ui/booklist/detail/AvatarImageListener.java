/*
 * Receives the avatar load started by DetailBindTask. If the bitmap is valid and belongs to the
 * requested cache path, it posts AvatarBitmapSetter to the UI thread. Load errors are ignored, so
 * the default avatar stays.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import app.image.BitmapUtil;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

class AvatarImageListener implements ImageListener {
    
    final String path;
    final DetailBindTask parent;
    
    AvatarImageListener(DetailBindTask parent, String path) {
        this.parent     = parent;
        this.path       = path;
    }
    
@Override
    public void onErrorResponse(ErrorVolley error)
    {
    }
    
@Override
    public void onResponse(ImageContainer response, boolean isImmediate)
    {
        // The cacheKey check drops responses for any path other than the one this listener was
        // created with.
        if (!BitmapUtil.isInvalid(response.bitmap) && response.cacheKey.equals(path) == true) {
            parent.detail.runOnUiThread(new AvatarBitmapSetter(this, response));
        }
        
    }
}
