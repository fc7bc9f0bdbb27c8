/*
 * Creates Weixin SDK IWXAPI objects using the Weixin app key from SnsShare.getPlatformAppKey, and
 * queries the installed app through them. Each query accepts an existing IWXAPI, or builds a fresh
 * unregistered one when given null, so callers may reuse an instance to avoid repeated creation.
 */
package app.share;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * IWXAPI 生成实用工具类
 * 
 */
public class WeixinApi {
    /**
     * Threshold compared against getWXAppSupportAPI in hasWeixinApiLevel.
     */
    private static final int WEIXIN_API_LEVEL = 553779201;

    /**
     * 创建IWXAPI对象
     * 
     * @param context
     * @return
     */
    public final static IWXAPI createWeixinApi(final Context context) {
        return WXAPIFactory.createWXAPI(context, SnsShare.getPlatformAppKey(context, SnsShare.PLATFORM_WEIXIN));
    }

    /**
     * 创建已注册的IWXAPI对象
     * 
     * @param context
     * @return
     */
    public final static IWXAPI createRegisteredWeixinApi(final Context context) {
        IWXAPI weiXinApi = createWeixinApi(context);
        // The key is looked up again instead of reused, so both calls rely on the package name
        // staying the same.
        weiXinApi.registerApp(SnsShare.getPlatformAppKey(context, SnsShare.PLATFORM_WEIXIN));
        return weiXinApi;
    }

    /**
     * 创建以空app id注册的IWXAPI对象
     * 
     * @param context
     * @return
     */
    public final static IWXAPI createUnregisteredWeixinApi(final Context context) {
        IWXAPI weiXinApi = createWeixinApi(context);
        // Registers with EMPTY_G rather than the platform key, so this instance differs from
        // createRegisteredWeixinApi only in the registered id.
        weiXinApi.registerApp(SnsShare.EMPTY_G);
        return weiXinApi;
    }

    /**
     * 微信支持的API级别是否达到WEIXIN_API_LEVEL
     * 
     * @param context
     * @param weixinApi
     * @return
     */
    public final static boolean hasWeixinApiLevel(final Context context, final IWXAPI weixinApi) {
        // When null is passed, a new unregistered instance is created on every call.
        IWXAPI api = weixinApi == null ? WeixinApi.createWeixinApi(context) : weixinApi;
        return api.getWXAppSupportAPI() >= WEIXIN_API_LEVEL;
    }

    /**
     * 版本是否支持SDK
     * 
     * @return
     */
    public final static boolean isWeixinSupportAPI(final Context context, final IWXAPI weixinApi) {
        IWXAPI api = weixinApi == null ? WeixinApi.createWeixinApi(context) : weixinApi;
        // Guards the case where the factory yields no instance, answering false instead of
        // throwing.
        if (api == null) {
            return false;
        } else {
            return api.isWXAppSupportAPI();
        }
    }

    /**
     * 是否有微信app应用
     * 
     * @return
     */
    public final static boolean isWeixinAppInstalled(final Context context, final IWXAPI weixinApi) {
        // Same fallback and null guard as isWeixinSupportAPI, reporting whether the app is
        // installed.
        IWXAPI api = weixinApi == null ? WeixinApi.createWeixinApi(context) : weixinApi;
        if (api == null) {
            return false;
        } else {
            return api.isWXAppInstalled();
        }
    }

}
