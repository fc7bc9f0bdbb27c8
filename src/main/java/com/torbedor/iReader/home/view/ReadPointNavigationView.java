/*
 * Bottom navigation bar that paints extras over its items after they draw: a one-dp top divider, a
 * red badge in the top-right corner with optional count text, and a dim mask with a circular hole.
 * The public setters only change state and post a redraw. dispatchDraw works out the badge
 * position from the current width on each draw. badgePaint serves both the badge and the mask's
 * clearing, so its transfer mode is reset after the mask. disableShiftingMode turns off the
 * support library's shifting animation through reflection.
 */
package com.torbedor.iReader.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;
import logging.ErrorLogger;

import java.lang.reflect.Field;

/**
 * 导航栏实现
 */

public class ReadPointNavigationView extends BottomNavigationView {

    /**
     * Read once at class load from the application context, so the application instance must exist
     * before this class is first used.
     */
    private static final int LARGE_DOT_SIZE = Util.dipToPixel(IreaderApplication.getInstance(), 10);
    private static final int SMALL_DOT_SIZE = Util.dipToPixel(IreaderApplication.getInstance(), 4);
    /**
     * Pushes the text baseline below the badge center so the digits sit roughly centered in the
     * circle.
     */
    private static final int TEXT_BASELINE_OFFSET = Util.dipToPixel(IreaderApplication.getInstance(), 4);
    private static final int ICON_SIZE = IreaderApplication.getInstance().getResources()
            .getDimensionPixelOffset(R.dimen.icon_home_tab_bottom_size);
    /**
     * radius of red dot
     */
    private int badgeRadius = SMALL_DOT_SIZE;
    /**
     * red dot color
     */
    private int badgeColor = Color.parseColor("#ff5252");
    /**
     * TextPaint of red dot label
     */
    private TextPaint badgeTextPaint;
    /**
     * paint of red dot
     */
    private Paint badgePaint;
    /**
     * text width of red dot
     */
    private int badgeTextWidth;
    /**
     * RedDot center x
     */
    private int badgeCenterX;
    /**
     * RedDot center y
     */
    private int badgeCenterY;
    /**
     * text label of RedDot
     */
    private String badgeText;
    /**
     * visible control of red dot
     */
    private boolean badgeVisible;
    private Paint dividerPaint;
    /**
     * hole view path
     */
    private Path maskPath = new Path();
    /**
     * switch of hole view
     */
    private boolean maskVisible = false;

    public ReadPointNavigationView(@NonNull Context context) {
        super(context);
        initPaints();
    }

    public ReadPointNavigationView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        badgePaint = new Paint();
        badgePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        badgePaint.setColor(badgeColor);
        badgePaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#EEEEEE"));
        dividerPaint.setStrokeWidth(Util.dipToPixel(getContext(), 1));

        badgeTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextSize(Util.sp2px(IreaderApplication.getInstance(), 12));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the divider, badge and mask land on top of the items.
        super.dispatchDraw(canvas);

        // draw divider
        canvas.drawRect(0, 0, getWidth(), Util.dipToPixel(getContext(), 1), dividerPaint);

        // draw red dot
        if (badgeVisible) {
            // Recomputed on every draw so the badge follows size changes.
            computeBadgeCenter();
            canvas.drawCircle(badgeCenterX, badgeCenterY, badgeRadius, badgePaint);
            if (!TextUtils.isEmpty(badgeText)) {
                // The start x is moved left by half the text width measured in setRedDotDisplay:
                // "99+" at 60 px wide with center 1020 starts at 990.
                canvas.drawText(badgeText, badgeCenterX - badgeTextWidth / 2,
                        badgeCenterY + TEXT_BASELINE_OFFSET, badgeTextPaint);
            }
        }

        // draw hole view
        if (maskVisible) {
            // An offscreen layer lets CLEAR erase only the dim color, so the items show through
            // the hole.
            int saveCount = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 0xff,
                    Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(Color.parseColor("#99000000"));
            badgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(maskPath, badgePaint);
            // the same paint draws the red dot, so drop the clear mode again
            badgePaint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * 去除默认底部导航点击状态下的动画效果，文字缩放及渐显动画
     */
    @SuppressLint("RestrictedApi")
    public void disableShiftingMode() {
        // Relies on child 0 being the support library's menu view and on its private mShiftingMode
        // field; if the field is missing, the exception is logged and nothing changes.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        try {
            Field mShiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            mShiftingMode.setAccessible(true);
            mShiftingMode.setBoolean(menuView, false);
            mShiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                // Shifting is turned off on each item as well as through the menu-level flag.
                item.setShifting(false);
                // re-apply the item's checked state
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            ErrorLogger.logException(e);
        } catch (IllegalAccessException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * show hole view around target view
     */
    public void showMaskAround(View targetView) {
        maskVisible = true;
        maskPath.reset();
        // The center x is the target's middle and the y is the bar's middle, with radius 2/7 of
        // the target width: left 0 and width 270 give x 135 and radius 77.
        maskPath.addCircle(targetView.getLeft() + targetView.getWidth() / 2, getHeight() / 2,
                targetView.getWidth() * 2 / 7, Path.Direction.CCW);
        invalidate();
    }

    /**
     * hide hole view
     */
    public void hideMask() {
        maskVisible = false;
        invalidate();
    }

    /**
     * calculate center of RedDot
     */
    private void computeBadgeCenter() {
        // Keeps the whole circle inside the top-right corner: a width of 1080 and radius 30 give
        // center (1020, 30). The badge belongs to the whole bar, not to one item.
        badgeCenterX = getMeasuredWidth() - (badgeRadius * 2);
        badgeCenterY = badgeRadius * 1;
    }

    /**
     * set RedDot displayed
     * 根据 reminderCount 显示红点，reminderCount 为小于等于 0 时，显示小红点，大于 99 时显示 99+，其他数字正常显示
     */
    public void setRedDotDisplay(int reminderCount) {
        badgeVisible = true;
        if (reminderCount <= 0) {
            badgeText = null;
            badgeRadius = SMALL_DOT_SIZE;
        } else {
            badgeText = reminderCount > 99 ? "99+" : String.valueOf(reminderCount);
            badgeRadius = LARGE_DOT_SIZE;
            // The text width is measured here once so dispatchDraw can center the label; it is
            // updated only when text is shown.
            badgeTextWidth = (int) badgeTextPaint.measureText(badgeText);
        }
        // Either path only changes state and schedules a redraw on the next frame.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * hide RedDot
     */
    public void hideRedDot() {
        badgeVisible = false;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void selectItem(int position) {
        // Positions at or past the menu size are ignored.
        if (position < getMenu().size()) {
            MenuItem item = getMenu().getItem(position);
            item.setChecked(true);
        }
    }
}
