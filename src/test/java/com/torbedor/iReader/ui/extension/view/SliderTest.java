package com.torbedor.iReader.ui.extension.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SliderTest {

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10, 0);
    }

    @Test
    public void draggingToTheEndReportsTheMaximumAsAUserChange() {
        Slider slider = new Slider(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(slider);
        slider.layout(0, 0, 400, 40);
        slider.setValueRange(10, 60);
        slider.setValue(20, false);
        final int[] reported = { -1 };
        final boolean[] byUser = { false };
        slider.setOnPositionChangeListener((s, fromUser, oldPos, newPos, oldValue, newValue) -> {
            reported[0] = newValue;
            byUser[0] = fromUser;
        });

        slider.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200));
        slider.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 500));

        assertEquals(60, slider.getValue());
        assertEquals(60, reported[0]);
        assertTrue(byUser[0]);
    }

    @Test
    public void valuesSetByCodeStayInsideTheRange() {
        Slider slider = new Slider(RuntimeEnvironment.getApplication());
        slider.setValueRange(1, 100);
        slider.setValue(250, false);
        assertEquals(100, slider.getValue());
        slider.setValue(-3, false);
        assertEquals(1, slider.getValue());
    }
}
