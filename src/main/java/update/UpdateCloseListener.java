/*
 * Closes the update dialog, but first exits the whole app when the saved update is marked forced.
 */
package update;

import android.view.View;

import com.torbedor.iReader.app.APP;

final class UpdateCloseListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		if (UpdateManager.isForceUpdate()) {
			APP.exitApp();
		}
		UpdateDialog.dismissDialog();
	}

}
