/*
 * Checks a server for a magazine package for a book and downloads it when one is offered.
 * startLoad stores the paths, version and magazine id, then issues a GET whose address is built
 * from bookId plus device and account values. MagazineHttpListener passes the reply text to
 * handleResponse. A reply with code 0 and a zip_url starts downloadZip, whose
 * TempFileRenameListener reports the result. Every other outcome of handleResponse reports failure
 * through the inherited listener at once.
 */
package com.torbedor.iReader.online;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEventListener;
import http.HttpApiClient;
import logging.ErrorLogger;

import org.json.JSONObject;

public class MagazineUpdater extends OnlineBookTask {
	private int zipVersion;
	private int magazineId;
	private HttpEventListener httpListener = new MagazineHttpListener(this);
    private static final int AD_COMMAND_CODE = 1004;
    private static final int ERROR_CODE_NO_MAGAZINE = 9005;

	public MagazineUpdater(String bookid) {
		super(bookid);
	}

	@Override
	public void startLoad(BookItem item, String saveFile, int version) {
		// Invalid input is only logged, and no listener callback fires.
		if (item == null || TextUtils.isEmpty(saveFile)
				|| TextUtils.isEmpty(bookId)) {
			LOG.E("LOG", "MagazineRecomend update fail:BookItem[" + item
							+ "],SaveFile[" + saveFile + "],url[" + bookId
							+ "]");
			return;
		}
		savePath = item.mFile;
		// These must be set before buildUrl, which reads zipVersion and magazineId.
		zipVersion = version;
		url = saveFile;
		magazineId = item.mBookID;
		String requestUrl = buildUrl(bookId);
		HttpApiClient client = new HttpApiClient();
		client.setListener(httpListener);
		client.get(requestUrl);
	}
	
	private void downloadZip(String uri) {
		// For example, url mag.zip downloads to mag.zip.tmp. The listener renames it on event 7
		// and deletes it on event 0.
		final String tmpUrl = url + ".tmp";
		final String actualUrl = url;
		
		HttpApiClient client = new HttpApiClient();
		client.setListener(new TempFileRenameListener(this, tmpUrl, actualUrl));
		client.download(uri, tmpUrl);
	}
	
	private String buildUrl(String bookId) {
		StringBuilder builder = new StringBuilder();
		// bookId is the address prefix, and adcmd follows it with no separator added. A prefix
		// ending in ? gives ...?adcmd=1004&magazine_id=12&zip_version=3&...
		builder.append(bookId);
		builder.append("adcmd=").append(AD_COMMAND_CODE);
		builder.append("&magazine_id=").append(magazineId);
		builder.append("&zip_version=").append(zipVersion);
		builder.append("&channel_id=").append(Device.getCustomerId());
		builder.append("&version_id=").append(Device.getChannelId());
		builder.append("&phone_model=").append(Util.urlEncode(DeviceInfor.model));
		builder.append("&iusr=").append(Account.getInstance().getUserName());
		
		return builder.toString();
	}

	final void handleResponse(String content) {
		try {
			JSONObject jsonObj = new JSONObject(content);
			int code = jsonObj.getInt("code");
			if (code == 0) {
				JSONObject body = jsonObj.getJSONObject("body");
				String magazineUri = body.getString("zip_url");
				if (!TextUtils.isEmpty(magazineUri)) {
					downloadZip(magazineUri);
					return;
				}
			} else if (code == ERROR_CODE_NO_MAGAZINE) {
				// When the server reports no magazine and a versioned recommend directory exists,
				// an empty file is created at PATH.getRmdDelPath(savePath). Failure is still
				// reported below.
				String recommendDir = PATH.getRecommendSubDir(savePath);
				if (FILE.getMaxVersionDir(recommendDir) != null) {
					String delFilePath = PATH.getRmdDelPath(savePath);
					FILE.createEmptyFile(delFilePath);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
        // Reached for every reply except code 0 with a non-empty zip_url, including replies that
        // fail to parse.
        if (listener != null) {
        	listener.onFailure(savePath);
        }
	}
}
