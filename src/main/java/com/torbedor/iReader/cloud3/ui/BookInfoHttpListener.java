/*
 * Handles the HTTP reply for a book's info before downloading it. Event 0 hides the progress
 * dialog and shows a network error toast. Event 5 hides the dialog and parses res.bookInfo with
 * CloudHelper.parseBookInfo. It then resumes the existing download task for the item's file path,
 * or adds a new one carrying the DRM and resource fields. Finally, if the activity is still open,
 * it posts a ReloadBookRunnable and calls onDownloadClick. Other events are ignored.
 */
package com.torbedor.iReader.cloud3.ui;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import cloudmodel.CloudBookInfo;
import cloudmodel.CloudBookItem;
import cloud.sync.CloudHelper;
import download.DownloadManager;
import logging.ErrorLogger;

import java.util.HashMap;

import org.json.JSONObject;

class BookInfoHttpListener implements HttpEventListener {
    final ActivityCloud activity;
    final CloudBookItem item;
    BookInfoHttpListener(ActivityCloud activity, CloudBookItem item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onHttpEvent(HttpTask task, int event, Object data) {
        switch (event) {
            case 0: // 网络错误
                APP.hideProgressDialog();
                APP.showToast(R.string.download_net_error_tips);
                break;
            case 5:
                APP.hideProgressDialog();
                if (data != null) {
                    try {
                        // Any parse failure lands in the catch and shows the same network error
                        // toast as event 0. This includes a missing res object (optJSONObject
                        // returns null, so getString throws) and a missing bookInfo key.
                        JSONObject jsonObject = new JSONObject((String)data);
                        JSONObject res = jsonObject.optJSONObject("res");
                        // bookInfo is read as a string that holds JSON, then parsed a second time
                        // into its own object.
                        String bookInfo = res.getString("bookInfo");
                        CloudBookInfo info = CloudHelper.parseBookInfo(new JSONObject(bookInfo));
                        // A null result from parseBookInfo ends here with no toast and no
                        // download.
                        if (info != null) {
                            if (DownloadManager.getInstance().hasTask(item.getFilePath())) {
                                DownloadManager.getInstance().startTask(item.getFilePath());
                            } else {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("getDRMAuth", info.drmAuth);
                                map.put("bookVersion", info.bookVersion);
                                map.put("resourceName", info.resourceName);
                                map.put("resourceId", info.resourceId);
                                map.put("resourceType", info.resourceType);
                                map.put("resourceVersion", info.resourceVersion);
                                // User parameters are appended to the download URL. The map
                                // carries the parsed info fields along with the new task.
                                DownloadManager.getInstance().addTask(item.bookId, item.getFilePath(), 0,URL.appendUserParams(info.downloadUrl), true, map);
                            }
                            if (!activity.isFinishing()) {
                                activity.mHandler.post(new ReloadBookRunnable(this));
                                activity.checkBookInShelf(item);
                            }
                        }
                    } catch (Exception e) {
                        APP.showToast(R.string.download_net_error_tips);
                        ErrorLogger.log(e);
                    }
                }
                break;
            default:
                break;
        }
    }
}
