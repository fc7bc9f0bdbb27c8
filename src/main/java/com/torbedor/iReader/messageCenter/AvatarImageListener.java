package com.torbedor.iReader.messageCenter;

import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.ui.extension.view.CircleImageView;

/** Shows a loaded avatar, unless its view was bound to another row meanwhile (its tag). */
class AvatarImageListener implements ImageListener {
    final MessageCenterActivity.MessageItemHolder holder;
    final String path;
    final CircleImageView avatar;

    AvatarImageListener(MessageCenterActivity.MessageItemHolder holder, String path, CircleImageView avatar) {
        this.holder = holder;
        this.path = path;
        this.avatar = avatar;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (response != null && response.bitmap != null && path.equals(avatar.getTag())) {
            avatar.setImageBitmap(response.bitmap);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
