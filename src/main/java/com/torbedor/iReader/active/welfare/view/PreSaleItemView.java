/*
 * Draws a pre-sale row on the canvas: over the base CommonItemView drawing it adds an active-time
 * line between the author line and the description layout. It reports a line count of 2 to the
 * base class and moves the title baseline down by 8dp. The adapter sets the time string during
 * bind, before the view draws.
 */
package com.torbedor.iReader.active.welfare.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.torbedor.iReader.nativeBookStore.model.TextLayoutHolder;
import com.torbedor.iReader.nativeBookStore.ui.view.CommonItemView;
import com.torbedor.iReader.tools.Util;

public class PreSaleItemView extends CommonItemView {
    private String activeTime;

    public PreSaleItemView(Context context) {
        super(context);
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    @Override
    protected void setViewDraw(Canvas canvas) {
        this.drawCoverFade(canvas);
        // Text is drawn only when at least one of name, author or description is non-empty. The
        // cover fade and shadows are drawn either way.
        if (!TextUtils.isEmpty(this.bookName) || !TextUtils.isEmpty(this.authorName) || !TextUtils.isEmpty(this.bookDescription)) {
            canvas.save();
            TextLayoutHolder noteTextBitmap = this.getItemBean(this.bookId);
            // Every text line starts at an x equal to the holder's getHeight() value.
            canvas.drawText(noteTextBitmap.getTitle(), (float) noteTextBitmap.getHeight(), (float) this.getBookNameY(), this.bookNamePaint);
            canvas.drawText(noteTextBitmap.getContent(), (float) noteTextBitmap.getHeight(), (float) this.getAutherY(), this.authorPaint);
            // The time baseline is 25dp below the author baseline. For example, an author baseline
            // of 100px with 25dp equal to 50px gives a timey of 150px.
            int timey = this.getAutherY() + Util.dipToPixel(this.getContext(), 25);
            canvas.drawText(activeTime, (float) noteTextBitmap.getHeight(), (float) timey, this.authorPaint);
            // Translating moves the origin to 12dp below the time line, so the layout draws at its
            // own origin. The restore below undoes the translate together with the save.
            canvas.translate((float) noteTextBitmap.getHeight(), (float) (timey + Util.dipToPixel(this.getContext(), 12)));
            noteTextBitmap.getLayout().draw(canvas);
            canvas.restore();
        }

        this.drawShadows(canvas);
    }

    @Override
    protected int getLineCount() {
        return 2;
    }

    @Override
    protected int getBookNameY() {
        return super.getBookNameY() + Util.dipToPixel(this.getContext(), 8);
    }
}
