/*
 * Draws description text inside a custom view, showing at most five wrapped lines when collapsed
 * and every line when expanded, with gray placeholder bars while no text is set. setText wraps the
 * text itself by adding up per-character widths against the available width. It records where each
 * line starts in lineStarts and, when the text runs past five lines, keeps a copy that holds only
 * the first five lines in firstLineChars. onMeasure and onDraw both read lineCount, expanded and
 * lineStarts to size and paint the lines. animateExpand runs an inner Animation that moves
 * progress between 0 and 1, which fades every line after the fifth.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

public class DescriptionTextView extends View {
    private AnimationTransition animation;
    private char[] text;
    private char[] firstLineChars;
    private float[] charWidths;
    private float progress;
    private float maxLineWidth;
    private Bitmap arrowBitmap;
    private Paint bgPaint;
    private TextPaint textPaint;

    private int arrowX, arrowY;
    private final int arrowMarginRight = Util.dipToPixel(getContext(), 10);
    private final int arrowMarginBottom = Util.dipToPixel(getContext(), 3);
    private final int lineSpacing = Util.dipToPixel(getContext(), 5);
    /**
     * Limit on lines shown while collapsed; the placeholder loop in onDraw uses a literal 5 of its
     * own.
     */
    private final int collapsedLineCount = 5;

    /**
     * Drawing state, separate from animation.expanded: in this class only animateExpand assigns
     * it, and only to true.
     */
    boolean expanded = false;

    public DescriptionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DescriptionTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Starts at five so that before any text arrives onMeasure leaves room for the five
     * placeholder bars onDraw paints.
     */
    private int lineCount = collapsedLineCount;
    /**
     * Entry k is the index in text of the first character of line k; entry 0 is always 0 once text
     * is set.
     */
    private ArrayList<Integer> lineStarts = new ArrayList<Integer>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final float lineFullSpacing = textPaint.descent() - textPaint.ascent() + lineSpacing;
        // Collapsed shows min(lineCount, 5); expanded shows every line.
        int linesToShow = expanded ? lineCount : lineCount > collapsedLineCount ? collapsedLineCount : lineCount;
        // One lineSpacing is removed because no gap follows the last line; for example, with a
        // 19px line, a 5px gap and 5 lines the height is 5*24-5 = 115 plus padding.
        int height = (int) (linesToShow * lineFullSpacing) - lineSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    private void init() {
        animation = new AnimationTransition();
        bgPaint = new Paint();
        bgPaint.setColor(Color.LTGRAY);
        bgPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Util.sp2px(getContext(), 14));
        textPaint.setColor(getResources().getColor(R.color.book_detail_text_999999));

        VolleyLoader volleyLoader = VolleyLoader.getInstance();
        arrowBitmap = volleyLoader.get(getContext(), R.drawable.description_down);
    }

    public void setText(String text) {
        // Cleared first so text of five lines or fewer keeps it null; an empty or null string
        // changes nothing else, leaving the previous text and line data in place.
        firstLineChars = null;
        if (!TextUtils.isEmpty(text)) {
            float lineWidth = getWidth();
            // Before layout getWidth() is 0, so the display width minus a fixed margin is used
            // instead.
            if (lineWidth <= 0) {
                lineWidth = DeviceInfor.DisplayWidth() - getResources().getDimension(R.dimen.dip12);
            }
            this.text = text.toCharArray();
            charWidths = new float[this.text.length];
            float currentLineWidth = 1;
            textPaint.getTextWidths(text, charWidths);
            maxLineWidth = lineWidth - getPaddingLeft() - getPaddingRight();
            lineCount = 1;
            lineStarts.clear();
            lineStarts.add(0);

            for (int i = 0; i < charWidths.length; i++) {
                // A newline starts a new line after itself, or at its own index when it is the
                // last character; the '\n' stays inside the range of the line it ends.
                if (this.text[i] == '\n') {
                    // Crossing from line five to line six stores the text before index i, which is
                    // exactly the first five lines; for example, an eight-line text keeps
                    // everything up to where line six begins.
                    if (lineCount == collapsedLineCount && i > 0) {
                        firstLineChars = text.substring(0, i).toCharArray();
                    }

                    lineCount++;
                    lineStarts.add(i + 1 < charWidths.length ? i + 1 : i);
                    currentLineWidth = 0;
                } else {
                    currentLineWidth += charWidths[i];
                    // Wrapping is by character, not by word: the character that overflows moves to
                    // the new line, so the running width restarts at its own width.
                    if (currentLineWidth > maxLineWidth) {
                        if (lineCount == collapsedLineCount && i > 0) {
                            firstLineChars = text.substring(0, i).toCharArray();
                        }

                        lineCount++;
                        lineStarts.add(i);
                        currentLineWidth = charWidths[i];
                    }
                }
            }
            // Height depends on lineCount, so a new layout pass is needed.
            requestLayout();
        }
    }

    public boolean isTextEmpty() {
        return text == null || text.length == 0;
    }

    public void toggle() {
        // Reads the animation's flag rather than the view's own expanded field.
        animateExpand(!animation.expanded);
    }

    /**
     * Expanding sets expanded at once and relayouts, so the view grows to full height while
     * progress rises and the extra lines fade in. Collapsing leaves expanded true, so every line
     * is still drawn while progress falls, and attaches a DescriptionAnimationListener to the
     * animation.
     */
    public void animateExpand(boolean expand) {
        animation.expanded = expand;
        // The listener is detached before clearAnimation so a collapse listener from an earlier
        // call does not stay attached to this run.
        animation.setAnimationListener(null);
        clearAnimation();
        if (expand) {
            expanded = true;
            animation.setAnimationListener(null);
            progress = 0;
            requestLayout();
        } else {
            progress = 1;
            animation.setAnimationListener(new DescriptionAnimationListener(this));
        }
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null || text.length <= 0) {
            // Placeholder: five LTGRAY bars, each one text line tall, spaced at the same pitch as
            // real lines.
            for (int i = 0; i < 5; i++) {
                Rect r = new Rect(getPaddingLeft(), (int) (getPaddingTop() + i * (textPaint.descent() - textPaint.ascent() + lineSpacing)), getWidth() - getPaddingRight(), (int) (getPaddingTop() + i * (textPaint.descent() - textPaint.ascent() + lineSpacing) + textPaint.descent() - textPaint.ascent()));
                canvas.drawRect(r, bgPaint);
            }
        } else {
            final int linesToShow = expanded ? lineCount : lineCount > collapsedLineCount ? collapsedLineCount : lineCount;
            // When collapsed with more than five lines the truncated copy is drawn, so the fifth
            // line ends where the sixth would begin; the lineStarts indexes fit both arrays
            // because the copy is a prefix.
            char[] tempText = expanded ? text : firstLineChars != null ? firstLineChars : text;
            for (int lineIndex = 0; lineIndex < linesToShow; lineIndex++) {
                // The last shown line runs to the end of the array and the others run to the next
                // start; the clamp below keeps every range inside the array.
                int lineLength = tempText.length - lineStarts.get(lineIndex);
                if (lineIndex + 1 < linesToShow) {
                    lineLength = lineStarts.get(lineIndex + 1) - lineStarts.get(lineIndex);
                }
                if (lineIndex >= collapsedLineCount) {
                    // Lines after the fifth fade with progress: alpha 55 at progress 0, 155 at
                    // 0.5, 255 at 1.
                    textPaint.setARGB((int) (55 + (progress * 200)), 0x99, 0x99, 0x99);
                } else {
                    textPaint.setARGB(255, 0x99,
                            0x99, 0x99);
                }
                if (lineStarts.get(lineIndex) + lineLength > tempText.length) {
                    lineLength = tempText.length - lineStarts.get(lineIndex);
                }
                if (lineLength > 0) {
                    // Baseline is the top padding minus the ascent, plus one line pitch per line
                    // index.
                    canvas.drawText(tempText, (int) lineStarts.get(lineIndex), lineLength, getPaddingLeft(), getPaddingTop() - textPaint.ascent() + lineIndex * (textPaint.descent() - textPaint.ascent() + lineSpacing), textPaint);
                }
            }
            // The down arrow appears only while collapsed and only when the text was actually cut
            // short.
            if (!expanded && arrowBitmap != null && !arrowBitmap.isRecycled() && firstLineChars != null) {
                // The arrow position is computed on the first draw that gets a positive x and then
                // cached, so later size changes do not move it.
                if (arrowX <= 0) {
                    arrowX = getWidth() - arrowBitmap.getWidth() - arrowMarginRight;
                    arrowY = getHeight() - arrowBitmap.getHeight() - arrowMarginBottom;
                }
                canvas.drawBitmap(arrowBitmap, arrowX, arrowY, null);
            }
        }
    }

    /**
     * Inner animation that lasts 300 ms; each frame it writes progress in the view, rising from 0
     * to 1 for an expand and falling from 1 to 0 for a collapse, then invalidates.
     */
    private class AnimationTransition extends Animation {
        /* 展开 */
        public boolean expanded = false;

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setDuration(300);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (expanded) {
                progress = interpolatedTime;
            } else {
                progress = 1 - interpolatedTime;
            }
            invalidate();
        }
    }
}
