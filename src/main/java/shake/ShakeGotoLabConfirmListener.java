/*
 * Opens the lab screen when the dialog event is Boolean true, using the sort handler's activity
 * reached through the result listener; a null or false event does nothing.
 */
package shake;

import android.content.Intent;

import com.torbedor.iReader.lab.ActivityIReaderLab;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class ShakeGotoLabConfirmListener implements ListenerDialogEvent {

	final ShakeSortResultListener owner;
	
	ShakeGotoLabConfirmListener(ShakeSortResultListener owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int dialogId, Object event, Object tmpObj, int btnIndex) {
		if (event != null && (Boolean) event) {
			owner.owner.activity.startActivity(new Intent(owner.owner.activity, ActivityIReaderLab.class));
		}
	}

}
