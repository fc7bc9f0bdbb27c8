/*
 * Finishes a magazine package download for MagazineUpdater. On event 7 the temporary file is
 * renamed to the real path and success is reported. On event 0 the temporary file is deleted and
 * failure is reported. Both report savePath, and other events change nothing.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

class TempFileRenameListener implements HttpEventListener {
	final String tmpUrl, actualUrl;  
	final MagazineUpdater magazineUpdater;
	
	TempFileRenameListener(MagazineUpdater magazine, String tmpUrl, String url) {
		this.magazineUpdater = magazine;
		this.tmpUrl = tmpUrl;
		this.actualUrl = url;
	}

	@Override
	public void onHttpEvent(HttpTask task, int event, Object data) {
		switch (event) {
		case 7:
			// The rename comes before the success callback, so a listener that reads the file
			// finds it at its final path.
			FILE.rename(tmpUrl, actualUrl);
			if (magazineUpdater.listener != null) {
				magazineUpdater.listener.onSuccess(magazineUpdater.savePath);
			}
			break;
			
		case 0:
			FILE.delete(tmpUrl);
			if (magazineUpdater.listener != null) {
				magazineUpdater.listener.onFailure(magazineUpdater.savePath);
			}
			break;
		default:
			break;
		}
	}
}
