/*
 * Draws a countdown timer as a row of digit boxes that share one background drawable, separated by
 * a day label and colons, in one of three modes. startCountDown creates a ticker (given this view,
 * the duration in milliseconds and a 1000 ms step) and calls updateTime, which splits the
 * remaining seconds into the strings of timeDigits and invalidates. onDraw then walks those
 * strings left to right, shifting the canvas after each box or label. onMeasure derives the shared
 * box size from the available width, the text bounds and the mode, and every draw uses that size.
 * Reaching zero, hiding or detaching pauses the ticker.
 */
package com.torbedor.iReader.nativeBookStore.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.bookstore.IntervalTimer;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;

import logging.ErrorLogger;

public class ActiveCountDownView extends View {

    /**
     * MODE_DAYS boxes each digit of days, hours, minutes and seconds; MODE_PLAIN shows the four
     * two-digit groups in four boxes; MODE_INVERTED folds days into hours and boxes each digit of
     * hours, minutes and seconds.
     */
    public static final int MODE_DAYS = 0;
    public static final int MODE_PLAIN = 1;
    public static final int MODE_INVERTED = 2;

    private TextPaint digitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Drawable background;
    private Rect dayRect = new Rect();
    private Rect colonRect = new Rect();
    private Rect digitRect = new Rect();
    private Rect boxRect = new Rect();
    /**
     * Spacing in pixels after every box and label, set to 3dp in initView.
     */
    private int gap = 0;
    private int mode = MODE_DAYS;

    /**
     * One string per box, rebuilt by updateTime; while null, onDraw draws nothing.
     */
    private String[] timeDigits;
    private IntervalTimer countDownTask;
    OnFinishListener finishListener;

    public ActiveCountDownView(Context context) {
        super(context);
        initView();
    }

    public ActiveCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.countdownview, 0, 0);

            // attribute indices: 0 mode, 1 text size, 2 box background
            try {
                // Without a mode attribute, MODE_DAYS is still applied through setMode so its
                // paint colour and label size are set.
                if (array.hasValue(0)) {
                    this.setMode(array.getInt(0, MODE_DAYS));
                } else {
                    this.setMode(MODE_DAYS);
                }

                if (array.hasValue(1)) {
                    setTextSize(array.getDimensionPixelSize(1, 0));
                }

                if (array.hasValue(2)) {
                    background = array.getDrawable(2);
                } else {
                    background = getContext().getResources().getDrawable(R.drawable.count_down_time_rect);
                }

            } catch (Exception e) {
                ErrorLogger.report(e);
            } finally {
                array.recycle();
            }

        }
        // initView runs after the attributes, so the default background is loaded only when none
        // was given.
        initView();
    }

    private void initView() {
        if (background == null) {
            background = getContext().getResources().getDrawable(R.drawable.count_down_time_rect);
        }
        this.gap = Util.dipToPixel(getContext(), 3);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int digitLength = 6;
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        String workDay = getResources().getString(R.string.limit_day);
        // Label widths come from these bounds, both here and in the canvas shifts of drawLabel.
        digitPaint.getTextBounds(workDay, 0, workDay.length(), dayRect);
        digitPaint.getTextBounds(":", 0, ":".length(), colonRect);

        String digit_all_nine = "";
        // digitLength counts boxes and gapCount counts the gaps inside the width: one after every
        // box but the last and one after every label. MODE_DAYS gives 7 + 3 = 10 with eight boxes,
        // MODE_INVERTED 5 + 2 = 7, MODE_PLAIN 3 + 3 = 6.
        int gapCount;
        if (this.mode == MODE_DAYS) {
            digit_all_nine = "9";
            digitLength = 8;
            gapCount = 10;
        } else if (mode == MODE_INVERTED) {
            digit_all_nine = "9";
            digitLength = 6;
            gapCount = 7;
        } else {
            digit_all_nine = "99";
            digitLength = 4;
            gapCount = 6;
        }

        // In MODE_PLAIN the box fits "99" plus a gap on each side; the other modes size boxes from
        // the width and use digitRect only for the plain-mode height.
        digitPaint.getTextBounds(digit_all_nine, 0, digit_all_nine.length(), digitRect);

        //高度4:3
        int boxWidth = 0;
        if (mode == MODE_DAYS) {
            // The width left after gaps, the day label and two colons is split evenly; e.g. width
            // 300, gap 9, day label 30 and colon 6 give (300 - 90 - 30 - 12) / 8 = 21 pixels.
            boxWidth = (desiredWidth - gap * gapCount - dayRect.width() - (colonRect.width() * 2)) / digitLength;
        } else if (mode == MODE_INVERTED) {
            boxWidth = (desiredWidth - gap * gapCount - (colonRect.width() * 2)) / digitLength;
        } else {
            boxWidth = digitRect.width() + gap * 2;
        }

        // A non-zero height from the spec becomes the box height; with zero, MODE_DAYS uses 4:3
        // boxes (21 wide gives 28 tall) and the other modes fit the digit height plus two gaps.
        if (desiredHeight > 0) {
            boxRect = new Rect(0, 0, boxWidth, desiredHeight);
        } else {
            if (mode == MODE_DAYS) {
                boxRect = new Rect(0, 0, boxWidth, boxWidth * 4 / 3);
            } else {
                boxRect = new Rect(0, 0, boxWidth, digitRect.height() + gap * 2);
            }
        }

        background.setBounds(boxRect);
        // The measured height is forced to one box; the width follows the incoming spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(boxRect.height(), MeasureSpec.EXACTLY));
    }

    public void setTextSize(float size) {
        digitPaint.setTextSize(size);
        // Box sizes depend on the digit bounds, so a new text size needs a new measure.
        requestLayout();
    }

    public void setMode(int newMode) {
        this.mode = newMode;
        if (mode == MODE_DAYS) {
            digitPaint.setColor(getContext().getResources().getColor(R.color.font_black));
            labelPaint.setTextSize(Util.dipToPixel(getContext(), 10));
        } else if (mode == MODE_INVERTED) {
            labelPaint.setTextSize(Util.dipToPixel(getContext(), 20));
            labelPaint.setColor(getResources().getColor(R.color.public_white));
            digitPaint.setColor(getResources().getColor(R.color.public_white));
        } else {
            digitPaint.setColor(getContext().getResources().getColor(R.color.font_black));
            labelPaint.setTextSize(Util.dipToPixel(getContext(), 8));
        }
        requestLayout();
    }

    public void startCountDown(long downSeconds) {
        // An earlier ticker is paused before it is replaced.
        if (this.countDownTask != null) {
            this.countDownTask.pause();
        }
        if (downSeconds > 0) {
            setVisibility(VISIBLE);
        }
        this.countDownTask = new CountDownTicker(this, downSeconds * 1000L, 1000L);
        this.countDownTask.start();
        // Called at once so the first value shows without waiting for a tick; with zero or less it
        // hides the view and pauses the new ticker.
        updateTime(downSeconds);
    }

    void updateTime(long timeSecond) {
        try {
            // A non-positive value ends the countdown; hiding the view also pauses the ticker
            // through setVisibility.
            if (timeSecond <= 0) {
                setVisibility(GONE);
                if (this.countDownTask != null) {
                    this.countDownTask.pause();
                }
            } else {
                long days = 0;
                // MODE_INVERTED keeps days at 0, so hours can pass 24: 90061 seconds give 25, 1
                // and 1, shown as "250101", while the other modes give 1 day, 1 hour, 1 minute and
                // 1 second.
                if (mode != MODE_INVERTED) {
                    days = ((timeSecond / 60) / 60) / 24;
                }
                long hours = (timeSecond - (days * 60 * 60 * 24)) / 60 / 60;
                long minutes = (timeSecond - hours * 60 * 60 - days * 60 * 60 * 24) / 60;
                long seconds = timeSecond - hours * 60 * 60 - minutes * 60 - days * 60 * 60 * 24;
                // Each part is zero-padded to at least two characters; 100 days or more gives
                // three.
                String dayNum = days < 10 ? "0" + days : "" + days;
                String hourNum = hours < 10 ? "0" + hours : "" + hours;
                String minuteNum = minutes < 10 ? "0" + minutes : "" + minutes;
                String secondNum = seconds < 10 ? "0" + seconds : "" + seconds;
                if (mode == MODE_DAYS || mode == MODE_INVERTED) {
                    String text;
                    if (mode == MODE_INVERTED) {
                        text = hourNum + minuteNum + secondNum;
                    } else {
                        text = dayNum + hourNum + minuteNum + secondNum;
                    }
                    // Each character becomes its own box, e.g. "01010101" in MODE_DAYS gives
                    // eight.
                    timeDigits = new String[text.length()];
                    for (int i = 0; i < timeDigits.length; i++) {
                        timeDigits[i] = String.valueOf(text.charAt(i));
                    }
                } else {
                    // MODE_PLAIN keeps whole groups, e.g. {"01", "01", "01", "01"}.
                    timeDigits = new String[]{dayNum, hourNum, minuteNum, secondNum};
                }
                invalidate();

            }
        } catch (Exception e) {
            // After a failure nothing is drawn until the next successful update.
            timeDigits = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeDigits != null) {
            if (mode == MODE_DAYS) {
                drawDaysLayout(canvas);
            } else if (mode == MODE_INVERTED) {
                drawCompactLayout(canvas);
            } else {
                drawHoursLayout(canvas);
            }
        }
    }

    /**
     * Draws digits one by one, each draw shifting the canvas right. The day label follows the days,
     * which are every digit before the last six (three from 100 days on), colons follow the later
     * pairs, and nothing follows the last.
     */
    private void drawDaysLayout(Canvas canvas) {
        int i = 0;
        int dayEnd = timeDigits.length - 6;
        while (i < timeDigits.length) {
            drawDigit(canvas, i++);
            // With eight digits dayEnd is 2: the day label follows box 2 and colons follow boxes 4
            // and 6.
            if (i == dayEnd) {
                drawLabel(canvas, getResources().getString(R.string.limit_day), dayRect);
            } else if (i > dayEnd && i != timeDigits.length && (timeDigits.length - i) % 2 == 0) {
                drawLabel(canvas, ":", colonRect);
            }
        }
    }

    /**
     * The hours are every digit before the last four (three from 100 hours on); colons follow the
     * hours and the minutes.
     */
    private void drawCompactLayout(Canvas canvas) {
        int i = 0;
        int hourEnd = timeDigits.length - 4;
        while (i < timeDigits.length) {
            drawDigit(canvas, i++);

            // With six digits hourEnd is 2, so colons follow boxes 2 and 4; seven digits move them
            // to 3 and 5.
            if (i >= hourEnd && i != timeDigits.length && (timeDigits.length - i) % 2 == 0) {
                drawLabel(canvas, ":", colonRect);
            }
        }
    }

    /**
     * Draws the four groups with the day label after the first and colons after the second and
     * third.
     */
    private void drawHoursLayout(Canvas canvas) {
        int i = 0;
        while (i < timeDigits.length) {
            drawDigit(canvas, i++);
            if (i == 1) {
                drawLabel(canvas, getResources().getString(R.string.limit_day), dayRect);
            } else if (i != timeDigits.length) {
                drawLabel(canvas, ":", colonRect);
            }

        }
    }

    private void drawLabel(Canvas canvas, String label, Rect rect) {
        // Labels are centre-aligned, so the canvas moves to the label's middle before drawing and
        // then past its other half and a gap.
        canvas.translate(rect.width() / 2, 0);
        final Paint.FontMetrics fm = labelPaint.getFontMetrics();

        // Centres the glyph box vertically in the box; e.g. height 40, top -30 and bottom 8 give
        // 20 + 15 - 4 = 31.
        int baseline = (int) (boxRect.height() / 2 - fm.top / 2 - fm.bottom / 2);
        canvas.drawText(label, 0, baseline, labelPaint);
        canvas.translate(gap + rect.width() / 2, 0);
    }

    private void drawDigit(Canvas canvas, int index) {
        // The shared background was bounded to boxRect in onMeasure, so it lands at the current
        // canvas offset.
        background.draw(canvas);
        canvas.translate(boxRect.width() / 2, 0);
        String timeTxt = this.timeDigits[index];

        final Paint.FontMetrics fm = digitPaint.getFontMetrics();
        int baseline = (int) (boxRect.height() / 2 - fm.top / 2 - fm.bottom / 2);
        canvas.drawText(timeTxt, 0, baseline, digitPaint);
        canvas.translate(boxRect.width() / 2 + gap, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.countDownTask != null) {
            this.countDownTask.pause();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any non-visible state pauses the ticker; becoming visible again does not restart it.
        if (visibility != VISIBLE && this.countDownTask != null) {
            this.countDownTask.pause();
        }
    }

    public void setFinishListener(OnFinishListener l) {
        this.finishListener = l;
    }

    public interface OnFinishListener {

        void onFinish();
    }

}
