/*
 * Draws a dot over the layout's children, optionally with a white count inside. XML attributes set
 * whether it shows, its radius, color, position mode and margins. Every measure pass recomputes
 * the dot center. setDotEnable and setRedDotDisplay switch between the small plain dot and the
 * large numbered dot, and hideDot turns drawing off.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

/**
 * 带有标注圆点的线性布局。
 * 它可以通过{@link #setDotEnable(boolean)}或者{@link #setRedDotDisplay(int)}
 * 来展示圆点，相应的也可以通过{@link #hideDot()}隐藏圆点。
 * <p>圆点出现的位置取值为{@link #POSITION_DEFAULT}、{@link #POSITION_RIGHT}和
 * {@link #POSITION_TOP}之一，圆点的大小、颜色与位置通过XML属性进行设置。
 * <p>使用{@link #setRedDotDisplay(int)}设置带有数字的大圆点。
 */

public class DotLinearLayout extends LinearLayout {

    public static final int POSITION_DEFAULT = 0;    //默认，圆点与View中点等高，位于距左侧marginStart处
    public static final int POSITION_RIGHT = 1;    //圆点在View的最右侧，与View中点等高
    public static final int POSITION_TOP = 2;    //圆点在View的右上侧

    /**
     * These are computed once from the application context when the class loads, so they are in
     * pixels for the app's display.
     */
    private static final int LARGE_DOT_SIZE = Util.dipToPixel(IreaderApplication.getInstance(), 10);    //显示带有数字的圆点的半径
    private static final int SMALL_DOT_SIZE = Util.dipToPixel(IreaderApplication.getInstance(), 4);    //显示一般小红点的半径

    private static final int TEXT_OFFSET = Util.dipToPixel(IreaderApplication.getInstance(), 4);    //数字距离基准线的距离

    private int positionMode;    //小红点的显示位置，取值为POSITION_*之一

    private int dotRadius;
    private int dotColor;
    private int marginStart;    //距离左侧的距离
    private int marginEnd;    //距离右侧的距离

    /**
     * Recomputed by updateDotPosition on every measure and whenever setRedDotDisplay changes the
     * radius.
     */
    private int dotCenterX;
    private int dotCenterY;

    private String dotText;    //显示的文字
    private int textWidth;    //显示文字的宽度
    private TextPaint textPaint;
    private Paint dotPaint;
    private boolean dotEnabled;    //小圆点是否显示

    /**
     * readAttributes is skipped here, so the fields keep Java defaults: radius 0, mode
     * POSITION_DEFAULT and dot disabled. The paints are still created.
     */
    public DotLinearLayout(Context context) {
        super(context);
        createPaints(context);
    }

    public DotLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public DotLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dot is drawn after the children, so it sits on top of them.
        super.dispatchDraw(canvas);
        if (dotRadius > 0 && dotEnabled) {
            canvas.drawCircle(dotCenterX, dotCenterY, dotRadius, dotPaint);
            if (!TextUtils.isEmpty(dotText)) {
                // The text is centered horizontally by subtracting half its width. The baseline
                // sits 4dp below the center. For example, "99+" measuring 20px starts at centerX -
                // 10.
                canvas.drawText(dotText, dotCenterX - textWidth / 2, dotCenterY + TEXT_OFFSET, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the superclass has measured, so the right-aligned and vertically centered
        // positions use the current size.
        updateDotPosition();
    }

    private void updateDotPosition() {
        if (dotRadius > 0) {
            //设定小圆点的横向位置
            if (positionMode == POSITION_RIGHT || positionMode == POSITION_TOP) {
                // For example, with a width of 100, marginEnd 6 and radius 4, the center x is 90
                // and the right edge is 6px from the border. In POSITION_DEFAULT, marginStart is
                // the center x, not the left edge of the dot.
                dotCenterX = getMeasuredWidth() - marginEnd - dotRadius;
            } else {
                dotCenterX = marginStart;
            }

            //设定小圆点的纵向位置
            if (positionMode == POSITION_TOP) {
                // In top mode, the center is two radii below the top edge, so a gap of one radius
                // stays above the dot.
                dotCenterY = dotRadius * 2;
            } else {
                dotCenterY = getMeasuredHeight() / 2;
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotLinearLayout, defStyleAttr, defStyleRes);
        // Indexes follow the DotLinearLayout styleable: 0 enabled, 1 position mode, 2 marginStart,
        // 3 marginEnd, 4 radius and 5 color. The defaults are off, POSITION_RIGHT, 0, 0, 4dp and
        // red.
        dotEnabled = ta.getBoolean(0, false);
        positionMode = ta.getInt(1, POSITION_RIGHT);
        dotRadius = ta.getDimensionPixelSize(4, Util.dipToPixel(getContext(), 4));    //默认半径为4dp
        dotColor = ta.getColor(5, Color.RED);    //默认为红色
        marginStart = ta.getDimensionPixelSize(2, 0);    //默认左侧外边距为0
        marginEnd = ta.getDimensionPixelSize(3, 0);    //默认右侧外边距为0
        ta.recycle();

        //创建画笔
        createPaints(context);
    }

    private void createPaints(Context context) {
        dotPaint = new Paint();
        dotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(Util.sp2px(context, 12.0F));
    }

    /**
     * 设置是否开启小圆点，并使用默认的小圆点半径{@link #SMALL_DOT_SIZE}；
     * 相应的也会移除可能存在的带有数字的圆点，即清除圆点文字。
     *
     * @param enable 是否开启小圆点
     */
    public void setDotEnable(boolean enable) {
        this.dotEnabled = enable;
        // The radius becomes the small size even when disabling. The position is not recomputed
        // and no redraw is requested, so the change appears on the next measure and draw.
        this.dotRadius = SMALL_DOT_SIZE;
        dotText = null;
    }

    /**
     * 设置背景带有数字的圆点，若数目不大于0，则使用一般的红色圆点，否则在圆点中展示具体的数字；
     * 大于99的数字以“99+”的形式展示。
     *
     * @param count 显示的数字
     */
    public void setRedDotDisplay(int count) {
        dotEnabled = true;
        if (count <= 0) {
            dotRadius = SMALL_DOT_SIZE;
            dotText = null;
        } else {
            dotRadius = LARGE_DOT_SIZE;
            // For example, 150 shows "99+" and 5 shows "5". The width is measured here so that
            // dispatchDraw can center the text without measuring again.
            dotText = count > 99 ? "99+" : String.valueOf(count);
            textWidth = (int) textPaint.measureText(dotText);
        }
        // Switching between the small and large radius moves the center in the right and top
        // modes. It is recomputed now rather than waiting for the next layout.
        updateDotPosition();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 隐藏{@link DotLinearLayout}上的所有自定义的绘制内容。
     */
    public void hideDot() {
        // The radius and text are kept. setRedDotDisplay replaces them when the dot is shown
        // again.
        dotEnabled = false;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
