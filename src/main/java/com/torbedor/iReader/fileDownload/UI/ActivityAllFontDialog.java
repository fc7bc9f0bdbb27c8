/*
 * Shows the same font pages as a themed panel pinned to the bottom of a fullscreen window, with
 * the orientation taken from the intent. It reuses the parent's list building but overrides the
 * item and footer layouts, tab backgrounds and divider padding, and replaces the load callback
 * with one that shows no end-of-list toast. Touches outside the panel close it, and finish adds a
 * slide-out animation.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.SourceListLoader;
import com.torbedor.iReader.read.Config.ReadConfigHelper;
import com.torbedor.iReader.tools.TabLayoutHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYShadowLinearLayout;

import java.util.ArrayList;

public class ActivityAllFontDialog extends ActivityAllFont {
    private ZYShadowLinearLayout shadowLayout;
    private Rect visibleRect = new Rect();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int offsHeight;
        // 0 表示横屏
        int typeOrientation = getIntent().getIntExtra("orientation", 1);
        if (typeOrientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The top margin pushes the panel to the bottom edge. Example: a 1080 px short side minus
            // a 600 px panel gives a top margin of 480.
            offsHeight = Math.min(DeviceInfor.DisplayWidth(), DeviceInfor.DisplayHeight()) - getResources().getDimensionPixelOffset(R.dimen.read_setting_font_layout_height);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // In portrait the margin is the full display height minus the panel height, so the
            // panel sits on the bottom edge.
            offsHeight = DeviceInfor.DisplayHeight() - getResources().getDimensionPixelOffset(R.dimen.read_setting_font_layout_height);
        }
        shadowLayout = (ZYShadowLinearLayout) findViewById(R.id.themell_skin_and_font);
        shadowLayout.applyShadow();
        shadowLayout.setBackgroundColor(getResources().getColor(R.color.read_menu_bg));
        setGuestureEnable(false);
        findViewById(R.id.public_title).setVisibility(View.GONE);
        FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) shadowLayout.getLayoutParams();
        // The top margin computed above is what places the panel at the bottom.
        layParams.topMargin = offsHeight;
        shadowLayout.setLayoutParams(layParams);
        ReadConfigHelper.applyTheme(shadowLayout, ReadConfigHelper.getTheme());
        findViewById(R.id.tablayout_below_line).setVisibility(View.VISIBLE);
        // Both the tab container and the TabLayout get a full-width row 50 dp tall.
        LinearLayout.LayoutParams tableParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel(APP.getAppContext(), 50));
        findViewById(R.id.tab_params).setLayoutParams(tableParams);
        tabLayout.setLayoutParams(tableParams);
        TabLayoutHelper.applyColors(tabLayout, getResources().getColor(R.color.read_menu_bg), getResources().getColor(R.color.public_white), getResources().getColor(R.color.font_tablout_textcolor), getResources().getColor(R.color.font_tablout_textcolor));
    }

    /**
     * Left empty, so no loading message appears in this panel.
     */
    @Override
    public void showLoadingMessage(String message) {
    }

    /**
     * Left empty, so calls to this activity's method show no progress dialog.
     */
    @Override
    public void hideProgressDialog() {
    }

    @Override
    protected SourceListLoader.LoadCallback createDownloadCallback(int type) {
        return new DialogDownloadCallback(type);
    }

    /**
     * Same handling as the parent callback, except that result 5 refills the page without a toast.
     */
    class DialogDownloadCallback implements SourceListLoader.LoadCallback{
        private int type;
        private DialogDownloadCallback(int type) {
            this.type = type;
        }
        @Override
        public void onLoaded(int result, ArrayList<DownloadInfo> downloadInfos) {
            switch (result) {
                case 0:
                    APP.showToast(R.string.tip_net_error);
                    APP.hideProgressDialog();
                    break;
                case 5:
                    fillPage(getPageFonts(type), type);
                    APP.hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getTabBackgroundRes() {
        return R.drawable.read_setting_tablayout_selector;
    }

    @Override
    protected void clearCurrentActivity() {
        // Zero padding means list rows have no divider gap.
        padding = Util.dipToPixel(APP.getAppContext(), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.download_list_status_item_dialog_layout;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.list_drak_footer_load_more_layout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        shadowLayout.getGlobalVisibleRect(visibleRect);
        // Any touch event, including a down or move, whose raw screen point falls outside the
        // panel's on-screen bounds closes the activity; the event is still passed on afterwards.
        if (!visibleRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide-out animation replaces the default exit transition.
        Util.overridePendingTransition(this, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public boolean isCanInitStatusBar() {
        // Returns false, opting this panel out of status bar setup.
        return false;
    }
}
