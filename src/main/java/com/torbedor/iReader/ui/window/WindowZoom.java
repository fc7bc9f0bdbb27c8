/*
 * A bottom menu for zoom: a row of aliquot zoom choices and, unless disabled, a switch for
 * two-finger zoom. Callers set the two listeners and optionally call disableSwitch before build,
 * because build reads these fields once. The switch's checked state and its on/off content
 * description come from the read config's mEnableChmZoom as it stands at build time; later config
 * changes do not update them. The finished group is attached through addButtom.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.View.box.Line_Aliquots;
import com.torbedor.iReader.View.box.Line_SwitchButton;
import com.torbedor.iReader.View.box.listener.ListenerAliquotClick;
import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

public class WindowZoom extends WindowBase {
	private ListenerViewToggle checkListener;
	private ListenerAliquotClick aliquotListener;
	private Line_SwitchButton switchButton;
	private Line_Aliquots aliquotView;
	private boolean zoomSwitchDisabled = false;

	public WindowZoom(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public WindowZoom(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public WindowZoom(Context context) {
		super(context);
	}

	@Override
	public void build(int style) {
		super.build(style);
		enableAnimation();
		ViewGroup groupView = (ViewGroup) mInflater.inflate(R.layout.pop_zoom, null);

		aliquotView = (Line_Aliquots) groupView.findViewById(R.id.zoom_layout);
		switchButton = (Line_SwitchButton) groupView.findViewById(R.id.setting_read_disable_zoom_id);
		// After disableSwitch the switch is only hidden; its title, state and listener are never
		// set.
		if (zoomSwitchDisabled == false) {
			switchButton.setTitle(IreaderApplication.getInstance().getString(R.string.setting_disablezoom));
			boolean enabled = ConfigMgr.getInstance().getReadConfig().mEnableChmZoom;
			switchButton.setChecked(enabled);

			if (enabled) {
				Util.setContentDesc(switchButton, "zoom_two_finger_disable/on");
			} else {
				Util.setContentDesc(switchButton, "zoom_two_finger_disable/off");
			}

			// Passes the listener stored at this moment, so setListenerCheck after build has no
			// effect.
			switchButton.setListenerCheck(checkListener);
		} else {
			switchButton.setVisibility(View.GONE);
		}

		// The aliquot row hides its value text, shows the zoom choices from IMenu and is always
		// enabled.
		aliquotView.hideValue();
		aliquotView.showAliquots(IMenu.initAliquotZOOM());
		aliquotView.setDisable(false);
		aliquotView.setListenerAliquot(aliquotListener);
		addButtom(groupView);
	}

	public void disableSwitch() {
		zoomSwitchDisabled = true;
	}

	public void setListenerAliquot(ListenerAliquotClick listener) {
		aliquotListener = listener;
	}

	public void setListenerCheck(ListenerViewToggle listener) {
		checkListener = listener;
	}
}
