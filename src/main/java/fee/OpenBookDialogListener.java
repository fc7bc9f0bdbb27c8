package fee;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

import java.util.HashMap;

import org.json.JSONObject;

import download.DownloadManager;
import logging.ErrorLogger;

/**
 * Confirm-dialog callback for a paid book. It closes the current activity, deletes the local copy
 * and queues a fee download.
 */
class OpenBookDialogListener implements ListenerDialogEvent {

    final FeeWindow owner;

    OpenBookDialogListener(FeeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int msgType, Object tag, Object ext, int which) {
        // This cast sits outside the try, so a non-JSONObject ext goes up to the caller. A null
        // ext fails inside the try and is caught and logged.
        JSONObject detInfo = (JSONObject) ext;
        try {
            JSONObject bookCatalog = detInfo.optJSONObject("bookCatalog");
            String resourceName = "";
            int resourceId = 0;
            int resourceVersion = 0;
            int resourceType = 0;
            if (bookCatalog != null) {
                JSONObject data = bookCatalog.optJSONObject("data");
                // Every catalog field falls back to "" or 0 when bookCatalog or its data object is
                // absent.
                resourceType = bookCatalog.optInt("type");
                if (data != null) {
                    resourceName = data.optString("genreName");
                    resourceId = data.optInt("genreId");
                    resourceVersion = data.optInt("orderId");
                }
            }
            // 下载详情格式
            String filePathName = detInfo.getString("filePathName");
            // getString/getInt throw when a key is missing, and the catch then logs it and drops
            // the whole action.
            int bookid = detInfo.getInt("bookId");
            String feeURL = detInfo.getString("feeURL");
            String downloadURL = detInfo.getString("downloadURL");
            int bookVersion = detInfo.optInt("Version");
            // tag must be a Boolean. A null tag fails on unboxing and is caught and logged.
            boolean isPay = (Boolean) tag;
            // When getDrmAuth is absent it defaults to true. It is passed on under the differently
            // cased key getDRMAuth.
            boolean isVIP = detInfo.optBoolean("getDrmAuth", true);
            // msgType == EVENT_CANCEL leaves after parsing, with nothing deleted or queued.
            if (msgType == EVENT_CANCEL) {
                return;
            }
            if (isPay) {
                APP.getCurrActivity().finish();

                // The file, its cache and its database row are cleared before addFeeTask, so the
                // download starts from nothing.
                FILE.delete(filePathName);
                FILE.delete(PATH.getCacheFileFor(filePathName));
                DBAdapter.getInstance().deleteBook(filePathName);

                HashMap<String, Object> objects = new HashMap<>();
                objects.put("getDRMAuth", isVIP);
                objects.put("bookVersion", bookVersion);
                objects.put("resourceName", resourceName);
                objects.put("resourceId", resourceId);
                objects.put("resourceType", resourceType);
                objects.put("resourceVersion", resourceVersion);

                String downId = DownloadManager.getInstance().addFeeTask(bookid, filePathName, 0,
                        feeURL, downloadURL, objects);
                // The opening tip shows only when the task is neither running nor queued.
                if (!(DownloadManager.getInstance().isDownloading(
                        downId) || DownloadManager.getInstance().isWaiting(
                        downId))) {
                    DownloadManager.showOpeningTip(APP.getAppContext().
                            getResources().getString(R.string.opening_tip), filePathName);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
