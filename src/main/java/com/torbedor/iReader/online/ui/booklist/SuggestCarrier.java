/*
 * Overlays a full-screen panel on the activity that offers to create or seek a book list. show
 * animates the buttons in; a tap on create_all_rl animates the seek button out. Animations are
 * built on first use and reused. ShowViewAnimTask and StartAnimTask, posted 100 ms later through
 * handler, read this object's package-private fields. Tapping the create button opens
 * ActivityBookListCreater with CreateType 0, while tapping the seek button does nothing.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

/**
 * 显示创建书单等不同选项
 */
public class SuggestCarrier implements View.OnClickListener {

    private Activity activity;

    public SuggestCarrier(Activity activity) {
        this.activity = activity;

    }

    /**
     * Inflates the panel on first use and reuses it afterwards. Only a detached panel is added
     * again, so calls made while it is showing do nothing.
     */
    public void show() {
        if (rootView == null) {
            rootView = View.inflate(activity, R.layout.create_booklist_view, null);
            rootView.setOnClickListener(this);
        }

        // The buttons are looked up on each attach and start invisible, so the entry animation
        // reveals them.
        if (rootView.getParent() == null) {
            createButton = rootView.findViewById(R.id.create_booklist_ll);
            seekButton = rootView.findViewById(R.id.seek_booklist_ll);
            createButton.setOnClickListener(this);
            seekButton.setOnClickListener(this);
            createButton.setVisibility(View.INVISIBLE);
            seekButton.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // addContentView adds the panel over the window's existing content, filling it.
            activity.getWindow().addContentView(rootView, params);

            showCreatePanel();
        }
    }

    /**
     * Each entry animation slides up from 150dp below to its place over 400 ms, overshooting with
     * tension 1.5. Only createButton starts here; ShowViewAnimTask runs 100 ms later.
     */
    private void showCreatePanel() {
        if (showSeekAnimation == null) {
            showSeekAnimation = new TranslateAnimation(0, 0, Util.dipToPixel(activity, 150), 0);
            showSeekAnimation.setInterpolator(new OvershootInterpolator(1.5f));
            showSeekAnimation.setDuration(400);
        }
        if (showCreateAnimation == null) {
            showCreateAnimation = new TranslateAnimation(0, 0, Util.dipToPixel(activity, 150), 0);
            showCreateAnimation.setInterpolator(new OvershootInterpolator(1.5f));
            showCreateAnimation.setDuration(400);
        }
        if (createButton != null) {
            createButton.startAnimation(showSeekAnimation);
            createButton.setVisibility(View.VISIBLE);
        }

        handler.postDelayed(new ShowViewAnimTask(this),
                100);
    }

    /**
     * Showing means the panel exists and has a parent.
     */
    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    /**
     * Assumes show has run, since seekButton is set there. Both exit animations slide 200 ms down
     * by half the display height plus 80dp and stay at the end through setFillAfter. For a 1920 px
     * display at density 2, that is 960 + 160 = 1120 px.
     */
    public void hideSeekPanel(){
        if(hideSeekAnimation == null){
            hideSeekAnimation = new TranslateAnimation(0,0,0,(DeviceInfor.DisplayHeight() / 2 + Util.dipToPixel(activity,
                (int)(80.0f))));
            hideSeekAnimation.setDuration(200);
            hideSeekAnimation.setFillAfter(true);
        }
        if(hideCreateAnimation == null){
            hideCreateAnimation = new TranslateAnimation(0,0,0,(DeviceInfor.DisplayHeight() / 2 + Util.dipToPixel(activity,
                (int)(80.0f))));
            hideCreateAnimation.setDuration(200);
            hideCreateAnimation.setFillAfter(true);
        }
        seekButton.startAnimation(hideCreateAnimation);
        seekButton.setVisibility(View.VISIBLE);
        // StartAnimTask runs 100 ms after the seek button starts moving.
        handler.postDelayed(new StartAnimTask(this), 100);

    }

    @Override
    public void onClick(View v) {
        // This branch only starts the exit animation; nothing in onClick detaches the panel.
        if (v.getId() == R.id.create_all_rl){
            hideSeekPanel();

        } else if (v.getId() == R.id.create_booklist_ll) {
            // Opens the creator screen with CreateType 0, then applies the push-left transition to
            // APP's current activity.
            Intent intent = new Intent(activity, ActivityBookListCreater.class);
            intent.putExtra("CreateType", 0);
            activity.startActivity(intent);
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }else if(v.getId() == R.id.seek_booklist_ll){
            // the seek option has no action
        }
    }

    View rootView;
    View createButton;
    Animation showCreateAnimation;
    Animation hideSeekAnimation;
    private Animation showSeekAnimation;
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs this
     * object, and the delayed tasks run there.
     */
    Handler handler = new Handler();
    View seekButton;
    private Animation hideCreateAnimation;
}
