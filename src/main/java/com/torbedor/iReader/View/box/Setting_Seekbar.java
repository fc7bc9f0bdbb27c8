/*
 * Setting row with a title above a seek bar and a value text on its right. The bar runs from min
 * to max; the listener hears the value while it is dragged and once more when the drag ends.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class Setting_Seekbar extends LinearLayout {

    public interface SeekbarChangeListener {
        void onAdjusting(View seekbar, int progress);

        void onAdjustFinish(View seekbar, int progress, int max);
    }

    private final TextView titleView;
    private final SeekBar slider;
    private final TextView rightTextView;
    private int min;
    private int max;

    public Setting_Seekbar(Context context) {
        this(context, null);
    }

    public Setting_Seekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        slider = new SeekBar(context);
        row.addView(slider, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightTextView = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        rightTextView.setPadding(pad, 0, pad, 0);
        row.addView(rightTextView);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUp(int titleRes, int max, int min, int value, final SeekbarChangeListener listener) {
        this.max = max;
        this.min = min;
        titleView.setText(titleRes);
        slider.setMax(max - min);
        slider.setProgress(Math.max(0, Math.min(max, value) - min));
        rightTextView.setText(String.valueOf(value));
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onAdjusting(Setting_Seekbar.this, progress + Setting_Seekbar.this.min);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onAdjustFinish(Setting_Seekbar.this, seekBar.getProgress() + Setting_Seekbar.this.min,
                            Setting_Seekbar.this.max);
                }
            }
        });
    }

    /** Moves the bar to value (between min and max); the value text is left to the caller. */
    public void setProgress(int value) {
        slider.setProgress(Math.max(0, Math.min(max, value) - min));
    }

    public SeekBar getSettingSeekbarBoxSlider() {
        return slider;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }
}
