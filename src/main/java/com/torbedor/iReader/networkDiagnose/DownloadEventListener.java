/*
 * Relays download events to CdnDownloadDiagnoser: event 7 counts as success and event 0 as
 * failure. Any other event is ignored.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

final class DownloadEventListener implements HttpEventListener {

    @Override
    public void onHttpEvent(HttpTask task, int what, Object msg) {
	switch (what) {
	case 7:
	    CdnDownloadDiagnoser.onDownloadDone(true);
	    break;
	case 0:
	    CdnDownloadDiagnoser.onDownloadDone(false);
	    break;
	}
    }
}
