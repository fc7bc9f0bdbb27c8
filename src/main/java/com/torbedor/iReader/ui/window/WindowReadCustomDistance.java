/*
 * A spacing panel with four sliders that all report to one shared position listener, which can
 * tell them apart by comparing the Slider argument with these public fields. setListenerSeek must
 * come before build, which attaches whatever listener is stored then. The set*Value methods must
 * come after build, because they use the sliders that build finds.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.Slider;

public class WindowReadCustomDistance extends WindowBase {

    public Slider lineSlider;
    public Slider paragraphSlider;
    public Slider verticalSlider;
    public Slider horizontalSlider;
    private Slider.OnPositionChangeListener seekListener;

    public WindowReadCustomDistance(Context context) {
        super(context);
    }

    public WindowReadCustomDistance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadCustomDistance(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void build(int nPosition) {
        super.build(nPosition);
        enableAnimation();
        ViewGroup viewSpace = (ViewGroup) mInflater.inflate(
                R.layout.pop_read_distance_custom, null);
        lineSlider = (Slider) viewSpace.findViewById(R.id.read_line);
        paragraphSlider = (Slider) viewSpace.findViewById(R.id.read_duan);
        verticalSlider = (Slider) viewSpace.findViewById(R.id.read_ud);
        horizontalSlider = (Slider) viewSpace.findViewById(R.id.read_lr);
        // seekListener is read here, so it is null if setListenerSeek was not called first.
        lineSlider.setOnPositionChangeListener(seekListener);
        paragraphSlider.setOnPositionChangeListener(seekListener);
        horizontalSlider.setOnPositionChangeListener(seekListener);
        verticalSlider.setOnPositionChangeListener(seekListener);


        addButtom(viewSpace);
    }

    public void setListenerSeek(Slider.OnPositionChangeListener listener) {
        this.seekListener = listener;

    }

    /**
     * The arguments go max then min, while setValueRange takes min then max; for example,
     * setLineValue(30, 5, 12) gives a range of 5..30 set at 12.
     */
    public void setLineValue(int maxValue, int minValue, int value) {
        lineSlider.setValueRange(minValue, maxValue);
        lineSlider.setValue(value, false);
    }

    public void setParagraphValue(int maxValue, int minValue, int value) {
        paragraphSlider.setValueRange(minValue, maxValue);
        paragraphSlider.setValue(value, false);
    }

    public void setVerticalValue(int maxValue, int minValue, int value) {
        verticalSlider.setValueRange(minValue, maxValue);
        verticalSlider.setValue(value, false);
    }

    public void setHorizontalValue(int maxValue, int minValue, int value) {
        horizontalSlider.setValueRange(minValue, maxValue);
        horizontalSlider.setValue(value, false);
    }

}
