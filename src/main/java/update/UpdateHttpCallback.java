/*
 * Routes the update request's HTTP result. Status 0 hides the progress dialog and shows a network
 * error; status 5 hides it and parses the body as a manual check. All other statuses are ignored.
 */
package update;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

final class UpdateHttpCallback implements HttpEventListener {

	@Override
	public void onHttpEvent(HttpTask task, int status, Object data) {
		switch (status) {
		case 0:
			APP.hideProgressDialog();
			UpdateManager.showNetError();
			break;
		case 5:
			APP.hideProgressDialog();
			UpdateManager.parseUpdateResponse((String) data, false);
			break;
		default:
			break;
		}
	}

}
