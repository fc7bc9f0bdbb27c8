/*
 * Runs the sync of behavior data ("experience") for a book list through one shared instance. start
 * collects behavior data, then either uploads it on a background thread or downloads experience
 * data, depending on how long ago the last upload began (Exp_Syn_Date) compared with a
 * server-supplied interval (Exp_Syn_Date_Length, 10 s by default). handleResponse decrypts and
 * unzips a reply, stores the next order id and interval, then either retries the upload or clears
 * the stat file and fetches again. Synchronized methods share the stopped flag, the retry count
 * and the current HTTP task; stop cancels the task and blocks uploads and fetches until start is
 * called again.
 */
package com.torbedor.iReader.account;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.ZipUtil;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

import http.HttpApiClient;

public final class ExpUploadManager extends BaseAccountTask {

    private static ExpUploadManager instance;

    private ExpUploadManager() {
    }

    /**
     * Set by stop and cleared only by start; while set, upload and fetchExperience send nothing.
     */
    private boolean stopped = false;
    /**
     * Reset by start and by any reply whose status is not 0 or 3; handleResponse stops retrying
     * once it passes 1.
     */
    private int retryCount = 0;

    private Thread uploadThread;

    UploadCallback listener;

    HttpApiClient httpTask;

    HttpEventListener httpListener = new ExpHttpListener(this);

    public static ExpUploadManager getInstance() {
        if (instance == null) {
            synchronized (ExpUploadManager.class) {
                instance = new ExpUploadManager();
                return instance;
            }
        } else
            return instance;
    }

    public synchronized void setListener(UploadCallback listener) {
        this.listener = listener;
    }

    public synchronized UploadCallback getListener() {
        return listener;
    }

    /**
     * Example: the last upload began at 12:00:00 with a 10000 ms interval; a call at 12:00:15
     * gives 15000 > 10000 and uploads, while a call at 12:00:05 fetches instead. Without a
     * network, only data collection happens.
     */
    public synchronized void start(String bookList) {

        retryCount = 0;
        stopped = false;
        setBookList(bookList);

        // 采集行为数据
        collectBehaviors();

        if (Device.getDeviceCode() != DeviceInfor.NET_UNAVAILABLE) {
            // 是否需要上传行为数据
            long millis = SPHelperTemp.getInstance().getLong("Exp_Syn_Date",
                    0);

            if (System.currentTimeMillis() - millis > SPHelperTemp.getInstance()
                    .getLong("Exp_Syn_Date_Length", 1000 * 10)) {
                upload();
            } else {
                fetchExperience();
            }
        }
    }

    public synchronized void stop() {
        if (httpTask != null) {
            httpTask.cancel();
            httpTask = null;
        }

        stopped = true;
    }

    /**
     * Stores a date marker; upload writes 0, and shouldAutoUpload reads the value back.
     */
    public synchronized void setAutoUpload(int date) {
        SPHelperTemp.getInstance().setInt("AutoUpload", date);
    }

    /**
     * 重传数据
     *
     * @param bookList
     */
    public synchronized void restartIfStale(String bookList) {

        setBookList(bookList);

        // 是否需要上传行为数据
        boolean bool = shouldAutoUpload();
        // 强制重传
        if (!bool) {
            if (uploadThread == null || !uploadThread.isAlive()) {
                upload();
            }
        }
    }

    /**
     * 开始上传行为数据
     */
    public synchronized void upload() {
        // An empty book list sends nothing; any pending HTTP task is cancelled first, so only one
        // request is in flight.
        if (TextUtils.isEmpty(bookList)) {
            return;
        }

        if (httpTask != null) {
            httpTask.cancel();
            httpTask = null;
        }

        if (Device.getDeviceCode() != DeviceInfor.NET_UNAVAILABLE) {
            if (!stopped) {
                // 上传时间
                SPHelperTemp.getInstance().setLong("Exp_Syn_Date", System.currentTimeMillis());
                setAutoUpload(0);
                // The thread is kept so restartIfStale can skip starting another upload while this
                // one is alive.
                uploadThread = new Thread(new JumpCallback(this), "Upload Exp");
                uploadThread.start();
            }
        }
    }

    /**
     * 行为数据采集
     */
    final void collectBehaviors() {
        // The listener receives the collected data synchronously on the calling thread.
        BehaviorData bd = new BehaviorData();
        bd.collect();
        dispatchData(bd);
    }

    /**
     * 分发数据
     *
     * @param bd
     */
    private void dispatchData(BehaviorData bd) {
        if (listener != null) {
            listener.onDataCollected(bd);
        }
    }

    /**
     * 判断是否需要发起上传行为数据,true不需要,false需要
     *
     * @return
     */
    private boolean shouldAutoUpload() {
        // Returns true for 0 or for a date other than today, and false when the stored date is
        // today or the key is missing, since the default is today's date.
        int autoUploadDate = SPHelperTemp.getInstance().getInt(
                "AutoUpload", Util.getCurrDate());
        if (autoUploadDate == 0) {
            return true;
        } else if (autoUploadDate != Util.getCurrDate()) {
            return true;
        }

        return false;
    }

    /**
     * fetch experience
     */
    final void fetchExperience() {
        // An empty book list reports error 1 to the listener instead of sending a request.
        if (TextUtils.isEmpty(bookList)) {
            if (listener != null) {
                listener.onError(1);
            }
            return;
        }

        if (httpTask != null) {
            httpTask.cancel();
            httpTask = null;
        }

        if (!stopped) {
            httpTask = new HttpApiClient();
            httpTask.setListener(new ActionListener(this));
            // The reply is written to the backup stat path with ".cache" appended.
            httpTask.download(URL.appendURLParam("http://exp.bookservice.example/behavior/readExp/getUserReadExp"),
                    ReadStatKeys.backupFilePath + ".cache");
        }
    }

    /**
     * Steps run in order: decrypt, gunzip, decode as UTF-8, then parse JSON.
     */
    void handleResponse(byte[] result) {
        try {
            // 1、解密
            byte[] ret = Util.desDecrypt(result,
                    "YOUR_KEY");
            ret = ZipUtil.gunzipBytes(ret);
            String response = new String(ret, "UTF-8");

            // 2、保存nextOrderId
            // 保存数据
            SPHelperTemp.getInstance().setString("Exp_Syn_Date_OrderId", "");
            // Resets the interval to 10 s before parsing, so that value remains when the JSON has
            // no interval.
            SPHelperTemp.getInstance().setLong("Exp_Syn_Date_Length",
                    10 * 1000);
            JSONObject json = new JSONObject(response);
            String orderId = json.optString("nextOrderId", "");
            ExperienceOpenBookManager.getInstance().saveNextOrderId(orderId);

            // The interval arrives in seconds and is stored in milliseconds, e.g. 30 becomes
            // 30000; a missing value gives 10000.
            int intervalSecond = json.optInt("intervalSecond", 10);
            SPHelperTemp.getInstance().setLong("Exp_Syn_Date_Length",
                    intervalSecond * 1000);

            int status = json.optInt("status", 1);
            // A missing status counts as 1 and takes the default branch. Status 0 or 3 retries:
            // the first time retryCount becomes 1 and upload runs again; the second consecutive
            // time it becomes 2 and the method returns.
            switch (status) {
                case 0:
                case 3:
                    retryCount++;
                    // 如果一直失败则放弃上传
                    if (retryCount > 1) {
                        return;
                    }
                    upload();
                    break;
                default:

                    retryCount = 0;
                    // 2、删除备份文件
                    ReadStatKeys.clearStatFile();

                    ExperienceOpenBookManager.getInstance()
                            .updateBooks(bookList);

                    // 3.继续拉取数据
                    Thread.sleep(3000);
                    fetchExperience();
                    break;
            }
        } catch (Exception e) {
            // 上传失败
            LOG.I("LOG", "ERROR..paserUploadForResult");
            if (listener != null) {
                listener.onError(2);
            }
        }
    }

}
