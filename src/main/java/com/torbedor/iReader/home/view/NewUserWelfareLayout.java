/*
 * Gift popup frame that draws a star background scaled to its width and a fixed-size dialog
 * background, then places its children against the dialog's bounds. onMeasure sets both drawables'
 * bounds before it measures the children. onLayout reads dialogBackground's bounds, so layout
 * depends on a measure pass having run first. Both backgrounds are painted in onDraw, beneath the
 * children.
 */
package com.torbedor.iReader.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jhq.fenai.R;

/**
 * 首页新人礼包弹框布局
 */

public class NewUserWelfareLayout extends FrameLayout {

    /**
     * Scaled to the full width while keeping its own aspect ratio.
     */
    private Drawable starBackground;

    private Drawable dialogBackground;

    /**
     * Fixed pixel size of the dialog background, read once from dimens.
     */
    private int dialogDrawableWidth;

    private int dialogDrawableHeight;

    public NewUserWelfareLayout(@NonNull Context context) {
        super(context);
        initResources(context);
    }

    public NewUserWelfareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public NewUserWelfareLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private void initResources(Context cxt) {
        starBackground = cxt.getResources().getDrawable(R.drawable.new_user_gift_star_bg);
        dialogBackground = cxt.getResources().getDrawable(R.drawable.new_user_gift_dialog_bg);
        dialogDrawableWidth = cxt.getResources().getDimensionPixelOffset(R.dimen.new_user_gift_dialog_drawable_width);
        dialogDrawableHeight = cxt.getResources().getDimensionPixelOffset(R.dimen.new_user_gift_dialog_drawable_height);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension runs only at the end of this method, so the width is taken from
        // the spec; getMeasuredWidth() would still hold the previous pass's width.
        int bgImageWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Keeps the drawable's aspect ratio: a width of 1080 with an intrinsic size of 720×960
        // gives 1440.
        int bgImageHeight = bgImageWidth * starBackground.getIntrinsicHeight() / starBackground.getIntrinsicWidth();
        starBackground.setBounds(0, 0, bgImageWidth, bgImageHeight);

        // Subtraction binds tighter than the shift, so this is (width - dialog) / 2: 1080 and 900
        // give 90, which centers the dialog.
        int dialogContentLeftRight = bgImageWidth - dialogDrawableWidth >> 1;
        // The dialog's top sits at 40% of the star height, e.g. 1440 / 2.5 = 576.
        int dailogContentTop = (int) (bgImageHeight / 2.5f);
        int dialogContentRight = dialogContentLeftRight + dialogDrawableWidth;
        int dialogContentBottom = dailogContentTop + dialogDrawableHeight;
        dialogBackground.setBounds(dialogContentLeftRight, dailogContentTop, dialogContentRight,
                dialogContentBottom);

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if(childView.getId() == R.id.new_user_gift_dialog_content){
                // The content is sized to exactly 74% of the dialog drawable on each axis, e.g. a
                // width of 900 gives 666.
                childView.measure(
                        MeasureSpec.makeMeasureSpec((int) (dialogDrawableWidth * 0.74f),
                                MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) (dialogDrawableHeight * 0.74f),
                                MeasureSpec.EXACTLY));
            }else{
                // Other children are measured the way FrameLayout measures them, minus padding and
                // margins; their params must be MarginLayoutParams.
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                int childWidthMeasureSpec =
                        getChildMeasureSpec(widthMeasureSpec,
                                getPaddingLeft() + getPaddingRight()
                                        + lp.leftMargin + lp.rightMargin,
                                lp.width);
                int childHeightMeasureSpec =
                        getChildMeasureSpec(heightMeasureSpec,
                                getPaddingTop() + getPaddingBottom()
                                        + lp.topMargin + lp.bottomMargin,
                                lp.height);
                childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
        // Takes the spec sizes whatever the spec mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Every child is centered horizontally; gravity and margins are ignored.
            int childLeft = (getMeasuredWidth() - childView.getMeasuredWidth()) >> 1;
            int childTop = 0;
            // The title starts 5.2% into the dialog, the content 20% in, and the close control
            // just under the dialog's bottom; any other child stays at top 0.
            if(childView.getId() == R.id.new_user_gift_dialog_title){
                childTop = dialogBackground.getBounds().top + (int) (dialogDrawableHeight * 0.052f);
            }else if(childView.getId() == R.id.new_user_gift_dialog_content){
                childTop = dialogBackground.getBounds().top + (int) (dialogDrawableHeight * 0.2f);
            }else if(childView.getId() == R.id.new_user_gift_dialog_close){
                childTop = dialogBackground.getBounds().bottom;
            }

            childView.layout(childLeft, childTop,
                    childLeft + childView.getMeasuredWidth(),
                    childTop + childView.getMeasuredHeight());
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Star first, then the dialog over it; View.draw calls onDraw before dispatching to
        // children, so both sit beneath them.
        starBackground.draw(canvas);
        dialogBackground.draw(canvas);
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
