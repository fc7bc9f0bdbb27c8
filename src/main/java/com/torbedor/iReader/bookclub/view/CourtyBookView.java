/*
 * Draws one book as a cover with its title beneath, sized to a third of the parent's width. bind
 * picks a cached cover, or the default one plus an async load that BookCoverListener applies, and
 * it rebuilds or schedules the title layout. onMeasure adds the title's height to the cover's, and
 * onDraw paints the cover and then the title.
 */
package com.torbedor.iReader.bookclub.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.nativeBookStore.ui.common.StaticLayoutFactory;
import com.torbedor.iReader.tools.Util;

public class CourtyBookView extends View {

    private BitmapDrawable defaultCover;
    private BitmapDrawable coverDrawable;
    private StaticLayout titleLayout;
    private TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String title, lastTitle;
    private int padding;
    private int spacing;

    public CourtyBookView(Context context) {
        super(context);
        init();
    }

    private void init() {
        defaultCover = new BitmapDrawable(VolleyLoader.getInstance().get(getContext(), R.drawable.store_item_book_default_cover));
        padding = Util.dipToPixel(getContext(), 7);
        // 间距
        spacing = (int) (getResources().getDimension(R.dimen.courtyard_books_space) * 2);
        textPaint.setTextSize(Util.dipToPixel(getContext(), 12));
        textPaint.setColor(getContext().getResources().getColor(R.color.font_gray));
    }

    public void setBitmap(BitmapDrawable draw) {
        this.coverDrawable = draw;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1080 px spec with 60 px spacing gives (1080 - 60) / 3 = 340 px wide and a 340
        // * 4 / 3 = 453 px cover.
        int measureWidth = (MeasureSpec.getSize(widthMeasureSpec) - spacing) / 3;
        int measureHeight = measureWidth * 4 / 3;

        // Rebuilt only when title differs from lastTitle; bind sets them equal when it rebuilds
        // the layout itself.
        if (title != null && !title.equals(lastTitle)) {
            titleLayout = StaticLayoutFactory.createLayout(title, measureWidth, 2, textPaint);
        }

        int heightSpec = measureHeight;
        if (titleLayout != null) {
            heightSpec += (titleLayout.getHeight() + padding);
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    public void bind(String covetUrl, String title) {
        lastTitle = this.title;
        this.title = title;

        String iconPath = FileDownloadConfig.getDownloadFullIconPathHashCode(covetUrl);
        Bitmap cacheCover = VolleyLoader.getInstance().getCachedBitmap(iconPath);
        // Set before any load starts, so BookCoverListener can check that its result still belongs
        // to this view.
        setTag(R.id.store_volley_image_tag, covetUrl);
        if (cacheCover != null && !cacheCover.isRecycled()) {
            setBitmap(new BitmapDrawable(cacheCover));
        } else {
            coverDrawable = defaultCover;
            VolleyLoader.getInstance().get(covetUrl, iconPath, new BookCoverListener(this));
        }

        if (titleLayout != null) {
            int oldLineCount = titleLayout.getLineCount();
            // Recording the new title keeps onMeasure from building the same layout again.
            lastTitle = title;
            titleLayout = StaticLayoutFactory.createLayout(title, getMeasuredWidth(), 2, textPaint);
            if (oldLineCount != titleLayout.getLineCount()) {//title 行数不一致高度有变化，需要重绘
                requestLayout();
            }
        } else {
            // Without a layout, requestLayout lets onMeasure build one from the new title.
            this.title = title;
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int coverHeight = getMeasuredWidth() * 4 / 3;
        // A recycled bitmap is skipped, since drawing one throws.
        if (coverDrawable != null && coverDrawable.getBitmap() != null && !coverDrawable.getBitmap().isRecycled()) {
            coverDrawable.setBounds(0, 0, getMeasuredWidth(), coverHeight);
            coverDrawable.draw(canvas);
        }
        if (titleLayout != null) {
            // StaticLayout draws from the canvas origin, so the canvas is shifted below the cover
            // and the padding.
            canvas.translate(0, coverHeight + padding);
            titleLayout.draw(canvas);
        }
    }
}
