/*
 * Serves as the screen the WeChat SDK opens to deliver requests and responses. Each launch or new
 * intent is handed to a registered API, which calls onReq or onResp here. Responses that SnsShare
 * does not claim become a toast plus share cleanup. The two handled request types open the welcome
 * screen, one of them possibly passing along a file named in the WeChat message. onResp and both
 * handled request types end in finish.
 */
package com.vellelor.iReader.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.jhq.fenai.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.FILE;

import logging.ErrorLogger;

import app.share.SnsShare;
import app.share.WeixinApi;

import java.io.File;
import java.io.IOException;

public class WXEntryActivity extends ActivityBase implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WeixinApi.createRegisteredWeixinApi(getApplicationContext()).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent; otherwise the SDK would be handed the
        // original launch intent again.
        setIntent(intent);
        WeixinApi.createRegisteredWeixinApi(getApplicationContext()).handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            // get message from WeChat
            case 3:
                openWelcomeAndFinish();
                break;
            // show message from WeChat
            case 4:
                handleShareRequest((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // SnsShare sees the response first. Only when it returns false is the error code turned
        // into a toast here, and finish runs in both cases.
        if (!SnsShare.handleWeixinResponse(resp)) {
            String message;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    message = APP.getString(R.string.weixin_error_denied);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    message = APP.getString(R.string.weixin_send_success);
                    // Only a success result notifies the share singleton. Every unclaimed result
                    // then recycles it before the toast.
                    Share.getInstance().onShareWxSuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    message = APP.getString(R.string.weixin_user_cancel);
                    break;
                default:
                    message = APP.getString(R.string.weixin_error_weizhi);
                    break;
            }

            Share.getInstance().recycle();
            APP.showToast(message);
        }

        finish();
    }

    private void openWelcomeAndFinish() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    private void handleShareRequest(ShowMessageFromWX.Req req) {
        try {
            // The cast expects an app-extend media object. Any other type, or a null message,
            // throws and is caught below, which logs the error and finishes without opening the
            // welcome screen.
            WXAppExtendObject extendObject = (WXAppExtendObject) req.message.mediaObject;
            String data = extendObject.extInfo;
            // If either the file path or extInfo is empty, the welcome screen opens with no data.
            if (!TextUtils.isEmpty(extendObject.filePath) && !TextUtils.isEmpty(data)) {
                File file = new File(extendObject.filePath);
                if (file != null && file.exists()) {
                    // The target is plain string concatenation with no separator added. If
                    // FILE.getPath returns "dir/" and extInfo is "b.txt", the path is "dir/b.txt".
                    String folder = FILE.getPath(extendObject.filePath);
                    String path = folder + data;
                    // A target whose canonical path falls outside the folder opens the plain
                    // welcome screen, and no rename happens.
                    if (!isInsideFolder(folder, new File(path))) {
                        startActivity(new Intent(this, WelcomeActivity.class));
                        return;
                    }
                    // The received file is renamed to the extInfo name only when the paths differ.
                    // The rename result is not checked, so the existence test below decides what
                    // opens.
                    if (!extendObject.filePath.equals(path)) {
                        file.renameTo(new File(path));
                    }

                    File target = new File(path);
                    if (target != null && target.exists()) {
                        Intent intent = new Intent(this, WelcomeActivity.class);
                        // CLEAR_TOP is added and the target's file URI is passed as the intent
                        // data.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setData(Uri.fromFile(target));
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, WelcomeActivity.class));
                    }
                } else {
                    // When the received file does not exist, a file already sitting at the target
                    // name is opened instead, provided it exists and lies inside the folder.
                    String folder = FILE.getPath(extendObject.filePath);
                    String path = folder + data;
                    File target = new File(path);
                    if (target != null && target.exists() && isInsideFolder(folder, target)) {
                        Intent intent = new Intent(this, WelcomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setData(Uri.fromFile(target));
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, WelcomeActivity.class));
                    }
                }
            } else {
                startActivity(new Intent(this, WelcomeActivity.class));
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        } finally {
            // The finally block makes every path through this method finish the activity,
            // including one that throws.
            finish();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. A separator is appended to
     * the base, so "/a/bc" does not count as inside "/a/b". A null folder becomes "", which
     * resolves to the working directory, and any IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder == null ? "" : folder).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
