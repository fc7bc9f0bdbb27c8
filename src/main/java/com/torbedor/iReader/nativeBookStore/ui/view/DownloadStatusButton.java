/*
 * Draws a button label that doubles as a progress bar. Without progress it draws only the centered
 * label in the theme color. After setDownloadProgress it fills a rounded rectangle from the left
 * up to the progress fraction and draws the label twice: white inside the filled part and
 * theme-colored outside it. Clipping makes the color change exactly at the edge of the fill. The
 * label position is cached: textY on each measure, textX on each measure and each setText. Text
 * must be set before the first draw, because every draw path passes it to drawText.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

public class DownloadStatusButton extends View {

    private int normalColor;

    private String text;
    private TextPaint textPaint;
    private TextPaint overlayTextPaint;
    private Paint progressPaint;
    private Paint framePaint;

    private int textWidth, textHeight, textAscent;
    private int textY, textX;

    private boolean hasProgress = false;
    private float progress;

    private RectF bounds = new RectF();

    private int cornerRadius;

    public DownloadStatusButton(Context context) {
        super(context);
        init(context);
    }

    public DownloadStatusButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadStatusButton(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        normalColor = context.getResources().getColor(R.color.md_text_color);
        cornerRadius = Util.dipToPixel(context, 4);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(normalColor);

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(context.getResources().getColor(R.color.cartoon_download_frame_gray));
        framePaint.setStrokeWidth(Util.dipToPixel(context, 1));
        framePaint.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(Util.sp2px(context, 14));
        textPaint.setColor(context.getResources().getColor(R.color.app_theme_color));

        overlayTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        overlayTextPaint.setTextSize(Util.sp2px(context, 14));
        overlayTextPaint.setColor(context.getResources().getColor(R.color.public_white));

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Metrics are taken once from textPaint; the overlay paint has the same size, so they fit
        // both.
        textHeight = (int) (fm.descent - fm.ascent);
        textAscent = (int) Math.abs(fm.ascent);
    }

    public void setText(@StringRes int resId) {
        setText(IreaderApplication.getInstance().getString(resId));
    }

    public void setText(String text) {
        this.text = text;
        textWidth = (int) textPaint.measureText(this.text);
        // Before the first measure getMeasuredWidth() is 0 and textX is negative until onMeasure
        // recomputes it.
        updateTextX();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centers the text box vertically and then moves down to the baseline; for example, a
        // height of 48, a text height of 19 and an ascent of 15 give (48-19)/2 + 15 = 29.
        textY = (getMeasuredHeight() - textHeight) / 2 + textAscent;
        updateTextX();
    }

    private void updateTextX() {
        textX = (getMeasuredWidth() - textWidth) / 2;
    }

    public void setDownloadProgress(float downloadProgress) {
        hasProgress = true;
        // Takes a percentage from 0 to 100 and stores it as a fraction, so 45 becomes 0.45.
        this.progress = downloadProgress / 100f;
        LOG.I("testProgress", "setDownloadProgress=" + downloadProgress);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        if (hasProgress) {
            // The clamp writes back into the field, so out-of-range input is corrected at draw
            // time.
            if (this.progress < 0) {
                this.progress = 0;
            } else if (this.progress > 1) {
                this.progress = 1;
            }
            // save/restore keeps the first clip from limiting the second draw.
            canvas.save();
            canvas.clipRect(0, 0, this.getMeasuredWidth() * this.progress, getMeasuredHeight());
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, progressPaint);
            canvas.drawText(text, textX, textY, overlayTextPaint);
            canvas.restore();
            // The right-hand clip is not restored; it lasts only until the end of this draw.
            canvas.clipRect(this.getMeasuredWidth() * this.progress, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
            canvas.drawText(text, textX, textY, textPaint);
        } else {
            canvas.drawText(text, textX, textY, textPaint);
        }

    }
}
