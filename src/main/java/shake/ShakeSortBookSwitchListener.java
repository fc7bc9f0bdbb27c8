/*
 * Writes the sort dialog's switch state to the general config's shake sort switch on every toggle.
 */
package shake;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerViewToggle;
import com.torbedor.iReader.read.Config.ConfigMgr;

class ShakeSortBookSwitchListener implements ListenerViewToggle {

	final ShakeSortBookHandler owner;
	
	ShakeSortBookSwitchListener(ShakeSortBookHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onToggle(View toggle, boolean isOpen) {
		ConfigMgr.getInstance().getGeneralConfig().setShakeSortSwitch(isOpen);
	}
	
}
