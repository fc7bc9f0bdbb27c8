/*
 * Reacts to the open-book dialog by reading a download detail JSON from ext and the pay choice
 * from tag. On a paid event that is not a cancel, it removes the local book file, its cache and
 * its database record, queues a fee download task with the catalog extras, and sends message 10110
 * through APP. Any failure while parsing or acting is logged and ends the handler.
 */
package fee;

import android.os.Message;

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

class OpenBookMessageListener implements ListenerDialogEvent {

    final FeeWindow owner;

    OpenBookMessageListener(FeeWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int msgType, Object tag, Object ext, int which) {
        // Casting ext outside the try means a non-JSONObject ext goes up to the caller; a null one
        // fails on the next line and is caught.
        JSONObject detInfo = (JSONObject) ext;
        try {
            JSONObject bookCatalog = detInfo.optJSONObject("bookCatalog");
            String resourceName = "";
            int resourceId = 0;
            int resourceVersion = 0;
            int resourceType = 0;
            // Without bookCatalog or its data, the resource extras go out as an empty name and
            // zeros.
            if (bookCatalog != null) {
                JSONObject data = bookCatalog.optJSONObject("data");
                resourceType = bookCatalog.optInt("type");
                if (data != null) {
                    resourceName = data.optString("genreName");
                    resourceId = data.optInt("genreId");
                    resourceVersion = data.optInt("orderId");
                }
            }
            // 下载详情格式
            String filePathName = detInfo.optString("filePathName");
            // The opt getters do not throw on a missing key; it gives "" or 0, and a paid task is
            // queued with that value.
            int bookid = detInfo.optInt("bookId");
            String feeURL = detInfo.optString("feeURL");
            String downloadURL = detInfo.optString("downloadURL");
            int bookVersion = detInfo.optInt("Version");
            // A null or non-Boolean tag throws, and the catch logs it.
            boolean isPay = (Boolean) tag;
            boolean isVIP = detInfo.optBoolean("getDrmAuth", true);
            // msgType == EVENT_CANCEL ends here, so nothing is deleted and no message is sent.
            if (msgType == EVENT_CANCEL) {
                return;
            }
            if (isPay) {
                // The old file, cache and database entry are removed before addFeeTask, so the
                // task starts with no local copy.
                FILE.delete(filePathName);
                FILE.delete(PATH.getCacheFileFor(filePathName));
                DBAdapter.getInstance().deleteBook(filePathName);

                HashMap<String, Object> extras = new HashMap<>();
                extras.put("getDRMAuth", isVIP);
                extras.put("bookVersion", bookVersion);
                extras.put("resourceName", resourceName);
                extras.put("resourceId", resourceId);
                extras.put("resourceType", resourceType);
                extras.put("resourceVersion", resourceVersion);

                String downId = DownloadManager.getInstance().addFeeTask(bookid, filePathName, 0,
                        feeURL, downloadURL, extras);
                // The opening tip appears only when the new task is neither downloading nor
                // waiting.
                if (!(DownloadManager.getInstance().isDownloading(
                        downId) || DownloadManager.getInstance().isWaiting(
                        downId))) {
                    DownloadManager.showOpeningTip(APP.getAppContext().
                            getResources().getString(R.string.opening_tip), filePathName);
                }
                // The message is sent after queuing, whether or not the tip was shown.
                Message msg = Message.obtain();
                msg.what = 10110;
                APP.sendMessage(msg);
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
