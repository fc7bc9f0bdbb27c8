/*
 * A brightness panel with a slider and a mode icon. Slider moves go to
 * listenerBright.onChangeBright. Tapping the icon switches between system automatic brightness and
 * manual brightness, disables the slider while automatic is on, and reports the switch through
 * onSwitchSys. setValues has to run before build, which reads the range, start value and
 * autoBright from the fields.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.Slider;

public class WindowReadBright extends WindowBase {
    private Slider slider;
    protected int minValue;// 最小值
    protected int maxValue;// 最大值
    protected int currentValue = 1;
    protected int value = -1;// 当前的实际值
    public boolean autoBright = false;
    private ImageView leftIcon;
    ListenerBright listenerBright;

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The new mode is flipped first, then the UI is updated, then it is reported, so the
            // listener sees the state already on screen.
            autoBright = !autoBright;
            updateBrightMode(autoBright);
            if (listenerBright != null) {
                listenerBright.onSwitchSys(autoBright);
            }

        }

    };

    public WindowReadBright(Context context) {
        super(context);
    }

    public WindowReadBright(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WindowReadBright(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValues(int maxValue, int minValue, int currentValue,
                          int value, boolean autoBright) {

        this.maxValue = maxValue;
        this.value = currentValue;
        this.currentValue = value;

        this.minValue = minValue;
        this.autoBright = autoBright;

    }

    /**
     * Needs build to have run, because it uses leftIcon and slider.
     */
    public void updateBrightMode(boolean autoBright) {
        if (autoBright) {
            leftIcon.setImageResource(com.jhq.fenai.R.drawable.icon_adjust_bright_small);
            Util.setContentDesc(leftIcon, "system_lightness_icon");
            slider.setEnabled(false);
            // The tip is shown only once: the flag is saved after the first toast, so later
            // switches to automatic show nothing.
            if (!SPHelperTemp.getInstance().getBoolean("is_sys_bright_tip", false)) {
                APP.showToast(R.string.change_sys_bright_tip);
                SPHelperTemp.getInstance().setBoolean("is_sys_bright_tip", true);
            }
        } else {
            leftIcon.setImageResource(R.drawable.menu_light_icon1);
            slider.setEnabled(true);
            Util.setContentDesc(leftIcon, "adjust_lightness_icon");
        }
    }

    @Override
    public void build(int nPosition) {
        super.build(nPosition);
        enableAnimation();
        ViewGroup viewSpace = (ViewGroup) mInflater.inflate(
                R.layout.pop_adjust_bright, null);
        slider = (Slider) viewSpace.findViewById(R.id.read_bright_adjust_group_id);
        leftIcon = (ImageView) viewSpace.findViewById(R.id.bright_left_icon);
        // The icon first follows the saved config. updateBrightMode further down then applies
        // autoBright, so the value from setValues wins when the two differ.
        if (ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness) {
            leftIcon.setImageResource(com.jhq.fenai.R.drawable.icon_adjust_bright_small);
            Util.setContentDesc(leftIcon, "system_lightness_icon");
            slider.setEnabled(false);
        } else {
            leftIcon.setImageResource(R.drawable.menu_light_icon1);
            Util.setContentDesc(leftIcon, "adjust_lightness_icon");
            slider.setEnabled(true);
        }
        slider.setValueRange(minValue, maxValue);
        slider.setValue(value, false);
        slider.setOnPositionChangeListener(positionListener);
        leftIcon.setOnClickListener(clickListener);
        // This also shows the one-time tip if autoBright is true and the tip was never shown.
        updateBrightMode(autoBright);
        addButtom(viewSpace);

    }

    private Slider.OnPositionChangeListener positionListener = new Slider.OnPositionChangeListener() {

        @Override
        public void onPositionChanged(Slider slider, boolean fromUser, float oldPosition,
                                 float newPosition, int oldPos, int newPos) {
            if (listenerBright != null) {
                // fromUser is not checked; every callback is forwarded with newPos.
                listenerBright.onChangeBright(newPos);
            }
        }

        @Override
        public void onStartTrackingTouch(Slider slider, int position) {
        }

        @Override
        public void onStopTrackingTouch(Slider slider) {
        }
    };

    public void setListenerBright(ListenerBright listener) {
        this.listenerBright = listener;
    }

}
