/*
 * Bottom panel shown while the reader scrolls by itself: a speed slider, the two scroll modes
 * (whole page or smooth scroll, the current one marked) and a stop button.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.listener.ListenerRangeChange;
import com.torbedor.iReader.ui.extension.view.Slider;

public class WindowAutoScroll extends WindowBase {
    AutoScrollListener autoScrollListener;
    final ListenerRangeChange rangeListener = new AutoScrollBoxListener(this);
    int minValue;
    int maxValue;
    int currentValue;
    private View.OnClickListener modeClickListener;
    private View pageModeView;
    private View fullModeView;

    public WindowAutoScroll(Context context) {
        super(context);
    }

    /** The speed range and the current speed, as the slider shows them. */
    public void setSpeedRange(int max, int min, int current) {
        maxValue = max;
        minValue = min;
        currentValue = current;
    }

    public void setListenerAutoScroll(AutoScrollListener listener) {
        autoScrollListener = listener;
    }

    /** Taps on the two scroll modes. */
    public void setAutoScrollListener(View.OnClickListener listener) {
        modeClickListener = listener;
    }

    @Override
    public void build(int id) {
        super.build(id);
        enableAnimation();
        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_read_auto_scroll, null);
        Slider slider = (Slider) view.findViewById(R.id.auto_scroll_speed);
        slider.setValueRange(minValue, maxValue);
        slider.setValue(currentValue, false);
        slider.setOnPositionChangeListener(new SliderPositionListener(this));
        view.findViewById(R.id.auto_scroll_stop).setOnClickListener(new AutoScrollClickListener(this));
        pageModeView = view.findViewById(R.id.scroll_page);
        fullModeView = view.findViewById(R.id.scroll_full);
        pageModeView.setOnClickListener(modeClickListener);
        fullModeView.setOnClickListener(modeClickListener);
        addButtom(view);
    }

    /** Marks the current scroll mode: 1 smooth scroll, 0 whole page. */
    public void setAotoScrollText(int mode) {
        if (pageModeView != null) {
            pageModeView.setSelected(mode == 1);
            fullModeView.setSelected(mode != 1);
        }
    }
}
