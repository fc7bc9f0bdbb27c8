/*
 * Draws one category list row directly on its canvas: a book cover framed by four shadow bitmaps,
 * with a title and three info lines to its right. initViews fixes every position, paint and shadow
 * rectangle once, from dip sizes and the padding at construction. setBookInfo supplies and
 * ellipsizes the four strings, and setBitmap or setBitmapWithAnimation supplies the cover. onDraw
 * calls drawCover, drawShadows and drawTexts in turn. drawCover reads mCoverAnimation and
 * mInterpolatedTime from CustomAnimationView to cross-fade from the default cover to the new one.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

public class CategoryItemView extends CustomAnimationView
{
    /**
     * Shadow sizes in pixels. shadowInset is the height of the strip above the cover, and
     * shadowMargin is the width of the side strips and how far the top strip reaches past each
     * side. shadowOffset is how far the side and bottom strips run below the cover.
     */
    public static final int shadowInset = Util.dipToPixel(IreaderApplication.getInstance(), 1.5f);
    public static final int shadowMargin = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
    public final int shadowOffset = Util.dipToPixel2(IreaderApplication.getInstance(), 6);
    private int coverWidth;
    private int coverHeight;
    private int coverTop;
    private int coverLeft;
    private int titleY;
    private int titleX;
    private int textX;
    private int line1Y;
    private int line2Y;
    private int line3Y;
    private String titleText;
    private String line1Text;
    private String line2Text;
    private String line3Text;
    private TextPaint titlePaint;
    private TextPaint infoPaint;
    private Drawable coverDrawable;
    private Drawable defaultCoverDrawable;
    private Bitmap shadowLeft;
    private Bitmap shadowRight;
    private Bitmap shadowTop;
    private Bitmap shadowBottom;
    private Paint bitmapPaint;
    private Rect coverRect;
    private Rect leftShadowRect;
    private Rect topShadowRect;
    private Rect rightShadowRect;
    private Rect bottomShadowRect;

    public CategoryItemView(Context context)
    {
        super(context);
        initViews();
    }

    public CategoryItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextSize(Util.sp2px(IreaderApplication.getInstance(), 15.0f));
        titlePaint.setColor(Color.parseColor("#222222"));

        infoPaint = new TextPaint();
        infoPaint.setAntiAlias(true);
        infoPaint.setStyle(Paint.Style.FILL);
        infoPaint.setTextSize(Util.sp2px(IreaderApplication.getInstance(), 12.0f));
        infoPaint.setColor(Color.parseColor("#999999"));

        coverWidth = Util.dipToPixel(IreaderApplication.getInstance(), 67);
        coverHeight = Util.dipToPixel(IreaderApplication.getInstance(), 90);
        coverTop = Util.dipToPixel(IreaderApplication.getInstance(), 15);

        coverLeft = Util.dipToPixel(IreaderApplication.getInstance(), 16);
        titleX = coverWidth + coverLeft + Util.dipToPixel(IreaderApplication.getInstance(), 20);
        titleY = getPaddingTop() + Util.dipToPixel(IreaderApplication.getInstance(), 33);

        textX = coverWidth + coverLeft + Util.dipToPixel(IreaderApplication.getInstance(), 15);
        // Each baseline steps down from the one above: line1Y is 28 dp below titleY, and each
        // later line is 20 dp lower. At density 2 with no top padding, the baselines are 66, 122,
        // 162 and 202 px.
        line1Y = titleY + Util.dipToPixel(IreaderApplication.getInstance(), 9) + Util.dipToPixel(IreaderApplication.getInstance(), 19);
        line2Y = line1Y + Util.dipToPixel(IreaderApplication.getInstance(), 8) + Util.dipToPixel(IreaderApplication.getInstance(), 12);
        line3Y = line2Y + Util.dipToPixel(IreaderApplication.getInstance(), 8) + Util.dipToPixel(IreaderApplication.getInstance(), 12);

        // 阴影模块
        int coverLeftEdge = getPaddingLeft() + coverLeft;
        int coverTopEdge = getPaddingTop() + coverTop;
        int coverRightEdge = getPaddingLeft() + coverLeft + coverWidth;
        int coverBottomEdge = getPaddingTop() + coverTop + coverHeight;
        // Padding is read when initViews runs from the constructor. Padding changed later does not
        // move the cover, shadows or text.
        coverRect = new Rect(coverLeftEdge, coverTopEdge, coverRightEdge,
                coverBottomEdge);

        // The left and right strips are shadowMargin wide beside the cover and run from its top to
        // shadowOffset below its bottom. The top strip is shadowInset tall and spans shadowMargin
        // past both sides. The bottom strip matches the cover width and is shadowOffset tall.
        int leftShadowLeft = coverRect.left - shadowMargin;
        int leftShadowTop = coverRect.top;
        int leftShadowRight = coverRect.left;
        int leftShadowBottom = coverRect.bottom + shadowOffset;
        leftShadowRect = new Rect(leftShadowLeft, leftShadowTop,
                leftShadowRight, leftShadowBottom);

        int topShadowLeft = coverRect.left - shadowMargin;
        int topShadowTop = coverRect.top - shadowInset;
        int topShadowRight = coverRect.right + shadowMargin;
        int topShadowBottom = coverRect.top;
        topShadowRect = new Rect(topShadowLeft, topShadowTop,
                topShadowRight, topShadowBottom);

        int rightShadowLeft = coverRect.right;
        int rightShadowTop = coverRect.top;
        int rightShadowRight = coverRect.right + shadowMargin;
        int rightShadowBottom = coverRect.bottom + shadowOffset;
        rightShadowRect = new Rect(rightShadowLeft, rightShadowTop,
                rightShadowRight, rightShadowBottom);

        int bottomShadowLeft = coverRect.left;
        int bottomShadowTop = coverRect.bottom;
        int bottomShadowRight = coverRect.right;
        int bottomShadowBottom = coverRect.bottom + shadowOffset;
        bottomShadowRect = new Rect(bottomShadowLeft,
                bottomShadowTop, bottomShadowRight, bottomShadowBottom);

        Bitmap bitmap = VolleyLoader.getInstance().get(getContext(), R.drawable
                .store_item_book_default_cover);
        defaultCoverDrawable = new BitmapDrawable(bitmap);
        // Cover drawables are bounded at the origin because drawCover first translates the canvas
        // to coverRect. Any bitmap is stretched to 67 by 90 dp.
        defaultCoverDrawable.setBounds(0, 0, coverWidth, coverHeight);

        // Filtering and dithering smooth the stretched shadow bitmaps.
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        shadowLeft = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_left);
        shadowRight = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_right);
        shadowTop = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_top);
        shadowBottom = VolleyLoader.getInstance().get(getContext(), R.drawable.book_shadow_bottom);
    }

    public void setBookInfo(String title, String line1, String line2, String line3)
    {
        titleText = title;
        line1Text = line1;
        line2Text = line2;
        line3Text = line3;

        // The widths come from the display width, not the view width, minus padding and the text
        // start. A 1080 px display with no padding and titleX 206 leaves 874 px before the title
        // is cut with an ellipsis.
        int titleMaxTextWidth = DeviceInfor.DisplayWidth() -
                getPaddingLeft() - getPaddingRight() - titleX;
        titleText = TextUtils.ellipsize(titleText, titlePaint,
                titleMaxTextWidth, TextUtils.TruncateAt.END).toString();
        int textWidth = DeviceInfor.DisplayWidth() - getPaddingLeft() - getPaddingRight() - textX;
        line1Text = TextUtils.ellipsize(line1Text, infoPaint, textWidth, TextUtils.TruncateAt.END).toString();
        line2Text = TextUtils.ellipsize(line2Text, infoPaint, textWidth, TextUtils.TruncateAt.END).toString();
        line3Text = TextUtils.ellipsize(line3Text, infoPaint, textWidth, TextUtils.TruncateAt.END).toString();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (mCoverAnimation != null)
        {
            mCoverAnimation.onCallDraw(this);
        }
        // The order sets the layering: cover, then the shadows around it, then the text.
        drawCover(canvas);
        drawShadows(canvas);
        drawTexts(canvas);
    }

    private void drawCover(Canvas canvas)
    {
        canvas.save();
        canvas.translate(coverRect.left, coverRect.top);
        if (coverDrawable != null)
        {
            boolean coverFinish = true;
            // While the cover animation runs, the new cover fades in and the default cover, drawn
            // on top, fades out. At mInterpolatedTime 0.25 their alphas are 63 and 191. Otherwise
            // only the new cover is drawn, fully opaque.
            if (mCoverAnimation.hasStarted() && !mCoverAnimation.hasEnded())
            {
                coverDrawable.setAlpha((int) (255 * mInterpolatedTime));
                defaultCoverDrawable.setAlpha((int) (255 * (1 - mInterpolatedTime)));
                coverFinish = false;
            } else
            {
                coverDrawable.setAlpha(255);
            }
            coverDrawable.draw(canvas);
            if (!coverFinish)
            {
                defaultCoverDrawable.draw(canvas);
            }
        } else
        {
            defaultCoverDrawable.setAlpha(255);
            defaultCoverDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private void drawTexts(Canvas canvas)
    {
        // setBookInfo sets all four strings together, so a set title means the info lines are set
        // too.
        if (titleText != null)
        {
            canvas.drawText(titleText, 0, titleText.length(), titleX, titleY, titlePaint);
            canvas.drawText(line1Text, 0, line1Text.length(), textX, line1Y, infoPaint);
            canvas.drawText(line2Text, 0, line2Text.length(), textX, line2Y, infoPaint);
            canvas.drawText(line3Text, 0, line3Text.length(), textX, line3Y, infoPaint);
        }
    }

    private void drawShadows(Canvas canvas)
    {
        canvas.drawBitmap(shadowTop, null, topShadowRect, bitmapPaint);
        canvas.drawBitmap(shadowBottom, null, bottomShadowRect, bitmapPaint);
        canvas.drawBitmap(shadowLeft, null, leftShadowRect, bitmapPaint);
        canvas.drawBitmap(shadowRight, null, rightShadowRect, bitmapPaint);
    }

    public void setBitmapWithAnimation(Bitmap bitmap)
    {
        // A null bitmap clears the cover, so drawCover falls back to the default cover; the
        // animation still starts.
        if (bitmap == null)
        {
            coverDrawable = null;
        } else
        {
            coverDrawable = new BitmapDrawable(getResources(), bitmap);
            coverDrawable.setBounds(0, 0, coverWidth, coverHeight);
        }
        startAnimation();
        invalidate();
    }

    /**
     * Works like setBitmapWithAnimation but starts no animation, so the cover appears at once
     * unless an earlier animation is still running.
     */
    public void setBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
        {
            coverDrawable = null;
        } else
        {
            coverDrawable = new BitmapDrawable(getResources(), bitmap);
            coverDrawable.setBounds(0, 0, coverWidth, coverHeight);
        }

        invalidate();
    }
}
