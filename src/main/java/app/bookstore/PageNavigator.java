/*
 * Static entry points that open app screens, the VIP home screen (reached through openVip) and the
 * charge screen, each started from the Context the caller passes in.
 */
package app.bookstore;

import android.content.Context;

import com.torbedor.iReader.account.vip.VipAccountHomeActivity;
import com.torbedor.iReader.nativeBookStore.activity.ActivityCharge;

/**
 * 页面跳转管理器.
 */

public class PageNavigator {

    /**
     * 打开 VIP 主页
     */
    public static void openVipHome(Context context) {
        openVip(context, null);
    }

    /**
     * 打开 VIP
     */
    public static void openVip(Context context, String position) {
        VipAccountHomeActivity.start(context);
    }

    /**
     * 打开 充值 页面
     */
    public static void openCharge(Context context) {
        ActivityCharge.start(context);
    }

}
