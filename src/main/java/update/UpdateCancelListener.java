/*
 * Lets a cancelled update progress dialog abort the pending update request.
 */
package update;

import com.torbedor.iReader.app.APP;

final class UpdateCancelListener implements APP.CancelListener {
	@Override
	public void onCancel(Object msg) {
		UpdateManager.cancelUpdateRequest();
	}
}
