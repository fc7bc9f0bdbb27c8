/*
 * Starts an avatar transfer when the avatar changes. It pairs a temp file beside the cache file
 * named from the URL's MD5 with an AvatarUploadCallback that finishes the swap.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.NickChangeListener;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;

import http.HttpApiClient;
import com.torbedor.iReader.tools.LOG;

final class AvatarUploader implements NickChangeListener {
    @Override
    public void onAvatarChanged(String packed, String avatarUrl) {
        try {
            String filePath = PATH.getCacheFileByMd5(avatarUrl);
            String tmpFile = filePath + ".tmp";
            // The key holds the MD5 of the cache path, so each avatar URL has its own stored
            // value.
            String avatarKey = "KEY_AVATAR_MODIFIED" + MD5.getMD5(filePath);
            String modified = SPHelper.getInstance().getString(avatarKey, null);
            // A stored value whose cached file is gone is discarded, so null is passed to the
            // client instead.
            if (!FILE.isExist(filePath)) {
                modified = null;
            }
            final HttpApiClient client = new HttpApiClient();
            AvatarUploadCallback callback = new AvatarUploadCallback(this, tmpFile, filePath, avatarKey);
            client.setCallback(callback);
            client.upload(avatarUrl, tmpFile, modified);
        } catch (Exception ex) {
            LOG.log(ex);
        }
    }
}
