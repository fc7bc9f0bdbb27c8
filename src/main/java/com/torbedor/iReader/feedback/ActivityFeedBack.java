/*
 * Hosts the feedback screens in one fragment container. onCreate sets up the themed status bar and
 * the layout. initView then shows the detail fragment for a numeric id from the intent, or the
 * main feedback fragment when no usable id is given. Messages sent to this activity go to
 * BookStoreFragmentManager, which also pushes the fragments. The back key finishes the activity
 * once one or fewer back-stack entries remain, and page start and end are reported to analytics on
 * resume and pause.
 */
package com.torbedor.iReader.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.CommonFragmentActivityBase;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import feedback.ui.FeedbackDetailFragment;
import feedback.ui.FeedbackMainFragment;

/**
 * 意见反馈
 */
public class ActivityFeedBack extends CommonFragmentActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs; the status bar is then set up here with the app theme
        // colour.
        mIsInitBaseStatusBar = false;
        super.onCreate(savedInstanceState);

        SystemBarUtil.initBaseStatusBar(this, getColor(R.color.app_theme_color), false);
        setContentView(R.layout.feedback_layout);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            String strId = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(strId)) {
                try {
                    // A non-numeric id such as "abc" throws NumberFormatException. The exception
                    // is logged, and the code falls through to show the main fragment.
                    int id = Integer.parseInt(strId);
                    FeedbackDetailFragment fragment = new FeedbackDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fb_id", id);
                    fragment.setArguments(bundle);
                    BookStoreFragmentManager.getInstance().pushFragment(R.id.feedback_root_layout, fragment);
                    // Returning here skips the main fragment, so only the detail screen is shown.
                    return;
                } catch (Exception ex) {
                    LOG.E("ActivityFeedback", ex.getMessage());
                }
            }
        }

        FeedbackMainFragment fragment = new FeedbackMainFragment();
        BookStoreFragmentManager.getInstance().pushFragment(R.id.feedback_root_layout, fragment);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        BookStoreFragmentManager.getInstance().dispatchMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        FragmentManager fm = getSupportFragmentManager();
        // With one or no back-stack entries, back closes the whole activity instead of popping the
        // last fragment. Other keys, and back with deeper stacks, go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && fm != null && fm.getBackStackEntryCount() <= 1) {
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the close uses the slide-right pair of animations.
        Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
    }


    @Override
    protected void onResume() {
        super.onResume();
        BEvent.umOnPageStart("me_account_service_page");
        BEvent.umOnPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BEvent.umOnPageEnd("me_account_service_page");
        BEvent.umOnPagePause(this);
    }
}
