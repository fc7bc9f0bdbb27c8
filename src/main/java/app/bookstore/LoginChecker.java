/*
 * Reports whether an account token exists, sending users without one to the login screen with a
 * please-login toast.
 */
package app.bookstore;

import android.app.Activity;
import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;

public class LoginChecker {

    /**
     * 检查用户是否已登录
     * @param activity 用于启动登录页的Activity
     * @return 已登录返回 true，未登录返回 false 并提示
     */
    public static boolean checkLogin(Activity activity) {
        // A null activity skips the check entirely and returns true.
        if (activity != null && !Account.getInstance().hasToken()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            APP.showToast(R.string.please_login);
            return false;
        }
        return true;
    }

}
