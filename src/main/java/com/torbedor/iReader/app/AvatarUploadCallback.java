/*
 * Handles the result of the HttpApiClient call that AvatarUploader starts for an avatar. On event
 * 7 it moves the finished temp file onto the final cache path, saves the response URL under the
 * per-file key and sends message 220 to the current handler. On event 0 it deletes the temp file,
 * and other event codes are ignored.
 */
package com.torbedor.iReader.app;

import android.os.Handler;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;
import com.torbedor.net.UploadResponse;

import com.torbedor.iReader.tools.LOG;

class AvatarUploadCallback implements HttpEventListener {
    final AvatarUploader owner;
    final String tempPath;
    final String filePath;
    final String avatarKey;

    AvatarUploadCallback(AvatarUploader owner, String tempPath, String filePath, String avatarKey) {
        this.owner = owner;
        this.tempPath = tempPath;
        this.filePath = filePath;
        this.avatarKey = avatarKey;
    }

    @Override
    public void onHttpEvent(HttpTask task, int what, Object rsp) {
        switch (what) {
            case 7:
            {
                try {
                    final UploadResponse result = (UploadResponse) rsp;
                    // The rename happens only in this branch, so a partial temp file never
                    // replaces the cached avatar; any exception here is only logged.
                    FILE.rename(tempPath, filePath);
                    SPHelper.getInstance().setString(avatarKey, result.url);
                    final Handler handler = APP.getCurrHandler();
                    // With no current handler the notification is simply dropped.
                    if (handler != null) {
                        handler.sendEmptyMessage(220);
                    }
                } catch (Exception ex) {
                    LOG.log(ex);
                }
            }
            break;
            case 0:
            {
                FILE.delete(tempPath);
            }
            break;
        }
    }
}
