/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk). WeChat itself can't be reached here: the API
 * sees whether the WeChat package is installed, and a request sent while it is installed is
 * answered with "cancelled by the user", delivered as WeChat would, by starting the app's
 * *.wxapi.WXEntryActivity (WXPayEntryActivity for pay) with the answer in the intent.
 * handleIntent turns such an intent back into the request or answer for the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;

public final class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalApi(context.getApplicationContext(), appId);
    }

    private static final class LocalApi implements IWXAPI {
        private final Context context;
        private String appId;

        LocalApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return getWXAppSupportAPI() > 0;
        }

        /** The SDK level the installed WeChat declares in its meta-data, 0 if none. */
        @Override
        public int getWXAppSupportAPI() {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(WECHAT_PACKAGE,
                        PackageManager.GET_META_DATA);
                return info.metaData == null ? 0 : info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            BaseResp resp = newResp(req.getType());
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.transaction = req.transaction;
            String entry = findEntryActivity(resp.getType() == 5 ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
            if (entry == null) {
                return false;
            }
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), entry);
            intent.putExtras(bundle);
            intent.putExtra("_wxapi_appid", appId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle bundle = intent == null ? null : intent.getExtras();
            if (bundle == null || !bundle.containsKey("_wxapi_command_type") || handler == null) {
                return false;
            }
            int type = bundle.getInt("_wxapi_command_type");
            if (type == 3 || type == 4) {
                BaseReq req = type == 4 ? new ShowMessageFromWX.Req() : new TypedReq(type);
                req.fromBundle(bundle);
                handler.onReq(req);
            } else {
                BaseResp resp = newResp(type);
                resp.fromBundle(bundle);
                handler.onResp(resp);
            }
            return true;
        }

        private String findEntryActivity(String suffix) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        if (activity.name.endsWith(suffix)) {
                            return activity.name;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            return null;
        }
    }

    static BaseResp newResp(int type) {
        if (type == 1) {
            return new SendAuth.Resp();
        }
        if (type == 2) {
            return new SendMessageToWX.Resp();
        }
        return new TypedResp(type);
    }

    /** A request with no fields of its own, such as WeChat asking for a message (type 3). */
    private static final class TypedReq extends BaseReq {
        private final int type;

        TypedReq(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }

    /** An answer with no fields of its own, such as a payment's (type 5). */
    private static final class TypedResp extends BaseResp {
        private final int type;

        TypedResp(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
