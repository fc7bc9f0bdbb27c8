/*
 * Fetches the list of downloadable resources for one type over HTTP. Each entry becomes a
 * DownloadInfo that is registered with DownloadManager and returned through LoadCallback.
 * requestSourceList starts the request with user parameters appended, parseSourceList turns the
 * response JSON into entries, and cancel stops the request in flight.
 */
package com.torbedor.iReader.fileDownload;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;

import http.HttpApiClient;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SourceListLoader {

	LoadCallback callback;
	private HttpApiClient downloader;

	public SourceListLoader(LoadCallback callback) {
		this.callback = callback;
	}

	public void cancel() {
		if (downloader != null)
			downloader.cancel();
		downloader = null;
	}

	public void requestSourceList(int type) {
		// Type 0 sends nothing and never calls the callback.
		if (type != 0) {
			String url = "http://abs.bookstore.example/u/p/api.php?Act=getSource&type=" + type;
			url = URL.appendUserParams(url);
			downloader = new HttpApiClient();
			// Each request replaces the field, so cancel acts only on the latest client.
			downloader.setListener(new DownloadHttpListener(this));
			downloader.request(url);
		}
	}

	void parseSourceList(String json) {
		try {
			ArrayList<DownloadInfo> fileList = new ArrayList<DownloadInfo>();
			JSONArray jsonArray = new JSONObject(json).getJSONArray("Result");
			int arrayLength = jsonArray == null ? 0 : jsonArray.length();
			for (int i = 0; i < arrayLength; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				jsonObject.optInt("Hidden", 0);
				// Type, ShowName, FileName and DownloadUrl are required. A missing one throws and
				// ends the parse with onLoaded(0, null), while entries already added to
				// DownloadManager stay registered.
				int type = jsonObject.getInt("Type");
				int ver = jsonObject.optInt("ver", 0);
				String showName = jsonObject.getString("ShowName");
				String fileName = jsonObject.getString("FileName");
				String imageUrl = jsonObject.optString("ImageUrl", "");
				String downloadUrl = jsonObject.getString("DownloadUrl");
				String introduce = jsonObject.optString("Introduce", "");
				String crc = jsonObject.optString("Crc", "");
				String appMinVersion = jsonObject.optString("LowLimitVersion", "");
				String size = jsonObject.optString("Size", "");
				
				// Types 8 and 9 get prefixed file names, which gives them save paths separate from
				// same-named files of other types.
				if(type == 8) {
					fileName = "ru_" + fileName;
				} else if(type == 9) {
					fileName = "ko_" + fileName;
				}
				
				String filePath = FileDownloadConfig.getDownloadPath(fileName);
				DownloadInfo info = new DownloadInfo(type, filePath, 0, downloadUrl, imageUrl, fileName, size,
						appMinVersion, crc, introduce, ver, showName, true, null);

				// Where an installed copy would sit: zy.skin inside the skin folder for type 2,
				// the font file for plugin types, and nothing otherwise.
				String dst = type == 2 ? FileDownloadConfig.getCacheFilePath(showName)
						+ File.separator + "zy.skin" : "";
				
				if (DownloadInfo.isPluginType(type)) {
					dst = FileDownloadConfig.getFontFilePath(fileName);
				}
				
				// An existing download or installed copy marks the entry as status 4 before it is
				// registered.
				if (FILE.isExist(filePath) || FILE.isExist(dst)) {
					info.fileInfo.status = 4;
				}
				
				info.autoStatus = true;
				DownloadManager.getInstance().addDownloadInfo(info);
				fileList.add(info);

			}
			// A completed parse reports 5 with the list, which may be empty.
			if (callback != null)
				callback.onLoaded(5, fileList);
		} catch (Exception e) {
			if (callback != null)
				callback.onLoaded(0, null);
		}
	}

	public interface LoadCallback {
		void onLoaded(int res, ArrayList<DownloadInfo> result);
	}
}
