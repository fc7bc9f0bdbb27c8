package app.dialog.tip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Each helper does nothing for a null fragment and requires a non-null activity. Commits use
 * commitAllowingStateLoss, so they do not throw after the state is saved, but the change can be
 * lost when the activity is restored.
 */
public class FragmentUtils {

    public static void addFragment(FragmentActivity fragmentActivity, Fragment fragment,
                                   String name) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction trx = fm.beginTransaction();
        // The activity's layout must contain a view with android.R.id.tabcontent to hold the
        // fragment.
        trx.add(android.R.id.tabcontent, fragment, name);
        trx.commitAllowingStateLoss();
    }

    public static void showFragment(FragmentActivity fragmentActivity,
                                    Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction trx = fm.beginTransaction();
        trx.show(fragment);
        trx.commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentActivity fragmentActivity,
                                    Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction trx = fm.beginTransaction();
        trx.hide(fragment);
        trx.commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentActivity fragmentActivity,
                                      Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction trx = fm.beginTransaction();
        trx.remove(fragment);
        trx.commitAllowingStateLoss();
    }
}
