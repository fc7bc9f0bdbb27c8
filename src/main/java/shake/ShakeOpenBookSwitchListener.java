/*
 * Writes the open-book dialog's switch state into the general config on every toggle.
 */
package shake;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.read.Config.ConfigMgr;

class ShakeOpenBookSwitchListener implements ListenerViewToggle {

	final ShakeOpenBookHandler owner;
	
	ShakeOpenBookSwitchListener(ShakeOpenBookHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onToggle(View toggle, boolean isOpen) {
		ConfigMgr.getInstance().getGeneralConfig().setShakeOpenBookSwitch(isOpen);	
	}
	
}
