/*
 * Receives one JSON status object per book download event from DownloadReceiver.
 */
package com.torbedor.iReader.fileDownload;

import org.json.JSONObject;

public interface IBookDownloadStatusCallback {
	public void onBookDownloadStatus(JSONObject result);
}
