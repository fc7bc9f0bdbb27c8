/*
 * Hosts one community fragment per launch and keeps the shared BookStoreFragmentManager's page and
 * tag records in step with the fragment stack. Without an EXTRA_ID it shows a CourtyardFragment,
 * optionally fed EXTRA_DATA; with an id it shows a CommunityDetailFragment for that id. Back keys
 * go first to the manager's current fragment, and handler messages are forwarded to the fragment
 * created in onCreate.
 */
package com.torbedor.iReader.bookclub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.FragmentActivityBase;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.BaseBackFragment;
import app.bookdetail2.CommonFragmentBase;
import app.community.ui.CommunityDetailFragment;
import app.community.ui.CourtyardFragment;

import java.util.List;

public class ActivityCourtyard extends FragmentActivityBase {

    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_DATA = "DATA";
    private BaseBackFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag is already false during base setup; the status
        // bar is set up just below instead.
        mIsInitBaseStatusBar = false;
        super.onCreate(savedInstanceState);
        SystemBarUtil.initMainStatusBar(this);
        setContentView(R.layout.vip_fragment_main);
        // Registers a page with the global manager; finishNoAnim undoes it with removeLastPage.
        BookStoreFragmentManager.getInstance().addPage();
        String id = getIntent().getStringExtra(EXTRA_ID);
        if (TextUtils.isEmpty(id)) {
            fragment = new CourtyardFragment();
            if (getIntent().getSerializableExtra(EXTRA_DATA) != null) {
                Bundle data = new Bundle();
                data.putSerializable(EXTRA_DATA, getIntent().getSerializableExtra(EXTRA_DATA));
                fragment.setArguments(data);
            }
            // The fragment's page title doubles as its transaction tag, and
            // commitAllowingStateLoss lets the commit go through even after state is saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, fragment.getPageTitle2())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            fragment = new CommunityDetailFragment();
            // The detail page gets a fresh tag from the manager as its title before it is used as
            // the transaction tag.
            fragment.setPageTitle(BookStoreFragmentManager.getInstance().generateTag());
            Bundle data = new Bundle();
            data.putString(EXTRA_ID, id);
            fragment.setArguments(data);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, fragment.getPageTitle2())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
        refreshGuesture();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a CourtyardFragment reacts to new intents: the top page is removed first, then
        // comments from the new intent's EXTRA_DATA are passed in.
        if (fragment != null && fragment instanceof CourtyardFragment) {
            removeTopFragment();
            if (intent.getSerializableExtra(EXTRA_DATA) != null) {
                Bundle data = new Bundle();
                data.putSerializable(EXTRA_DATA, getIntent().getSerializableExtra(EXTRA_DATA));
                List beans = (List) intent.getSerializableExtra(EXTRA_DATA);
                ((CourtyardFragment) fragment).setComments(beans);
            }
        }
    }

    @Override
    public void refreshGuesture() {
        // Gestures stay off on this screen; this runs after each fragment added or removed here.
        setGuestureEnable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current fragment gets the key first; only if it declines does the default handling
        // run.
        return dispatchKeyEvent(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out transition is applied right after finishing so it replaces the default
        // exit animation.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void finishNoAnim() {
        super.finishNoAnim();
        BookStoreFragmentManager.getInstance().removeLastPage();
    }

    private boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        CommonFragmentBase current = BookStoreFragmentManager.getInstance().getCurrentFragment(); //得到当前界面的fragment
        if (current != null) {
            return current.onBackKeyPressed(keyCode, event);
        } else {
            return false;
        }
    }

    @Override
    public void removeTopFragment() {
        // With one page or fewer recorded, removing the top means closing the activity without
        // animation.
        if (BookStoreFragmentManager.getInstance().getBackStackCount() <= 1) {
            finishNoAnim();
        } else {
            CommonFragmentBase popFragment = BookStoreFragmentManager.getInstance().getCurrentFragment();
            if (popFragment != null) {
                // The tag record and the fragment are removed together; the custom animations must
                // be set before remove to apply to it.
                BookStoreFragmentManager.getInstance().removeLastTag();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
                transaction.remove(popFragment).commitAllowingStateLoss();
                refreshGuesture();
            }
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (fragment != null) {
            fragment.handleMessage(msg);
        }
    }

    /**
     * Starts with no extras, so the courtyard list opens without preloaded data.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityCourtyard.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page's resume and pause are reported through BEvent.
        BEvent.umOnPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPagePause(this);
    }
}
