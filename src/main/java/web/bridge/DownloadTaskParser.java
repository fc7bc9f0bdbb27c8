package web.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.InstallParams;

import org.json.JSONException;
import org.json.JSONObject;

import logging.ErrorLogger;

/**
 * Builds the download of an app that a page offers: Name, FileName (the apk), IconUrl, ShowSize
 * and Version, with the install parameters (ApkPackageName, versioncode...) of the same object.
 */
public class DownloadTaskParser {

    public static DownloadInfo parse(JSONObject data) {
        return parse(data, data.optString(DownloadInfo.KEY_URL));
    }

    public static DownloadInfo parse(JSONObject data, String url) {
        if (TextUtils.isEmpty(url)) {
            url = data.optString(DownloadInfo.KEY_URL);
        }
        DownloadInfo info = new DownloadInfo(DownloadInfo.TYPE_INSTALL, "", 0, url,
                data.optString(DownloadInfo.KEY_ICON_URL), data.optString(DownloadInfo.KEY_FILE_NAME),
                data.optString(DownloadInfo.KEY_SHOW_SIZE), "", "", data.optString(DownloadInfo.KEY_INTRODUCE),
                data.optDouble(DownloadInfo.KEY_VERSION, 0), data.optString(DownloadInfo.KEY_NAME), true,
                InstallParams.fromJson(data));
        return info;
    }

    /** The same download from an intent's extras, which carry the keys of the JSON object. */
    public static DownloadInfo fromBundle(Bundle extras) {
        JSONObject data = new JSONObject();
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    data.put(key, extras.get(key));
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        return parse(data);
    }

    public static DownloadInfo fromJson(String json) throws Exception {
        return parse(new JSONObject(json));
    }
}
