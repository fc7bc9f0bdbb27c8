/*
 * Receives pushed configuration through the MsgChannelListener callbacks and routes each payload,
 * by an integer channel or command code, to a handler that parses JSON. Switch payloads become
 * SPHelper preferences plus calls into AppConfigManager and AccountManager. Badge payloads go to
 * RedPointManager, and popup data goes to the native book store. Master data is split by typeCode
 * into crash-log, behaviour-data and static-data uploads, each gated by a comma-separated network
 * list matched against the device code. Every JSON-parsing method here catches its own exceptions,
 * so a bad payload does not propagate to the listener's caller.
 */
package app.bookshelf.builtin;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorDataUploader;
import com.torbedor.iReader.Platform.Collection.behavior.StaticDataManager;
import com.torbedor.iReader.Platform.msg.channel.MsgChannelListener;
import com.torbedor.iReader.Slide.SlideConfigManager;
import com.torbedor.iReader.account.AccountManager;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookShelfFlags;
import com.torbedor.iReader.crashcollect.CrashCollectTypes;
import com.torbedor.iReader.crashcollect.CrashLogFinder;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadManager;
import com.torbedor.iReader.messageCenter.RedPointManager;
import com.torbedor.iReader.nativeBookStore.helper.NativeBookStoreHelper;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;

import app.dialog.tip.DialogTipManager;
import app.image.StringUtils;
import app.notice.model.NoticeBadge;
import logging.ErrorLogger;
import task.ActionHandler;
import config.AppConfigManager;
import db.CrashReportUploader;
import update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PopupDetail implements MsgChannelListener
{
    /**
     * Preference key for the boolean taken from the maaSwitch field in applySwitches.
     */
    public static final String KEY_MAA_SWITCH                 = "maa_switch";
    /**
     * Preference key for the boolean taken from shelfMsgSwitch; an absent field is stored as off.
     */
    public static final String KEY_BKSH_HEAD_RECOMMEND_SWITCH = "bksh_head_recommend_switch";

    public PopupDetail()
    {
    }

    /**
     * Only val, with key as a fallback, is read; channel and the two old/new values beyond that
     * are not used. A val equal to key is treated as no change and dropped for channels 6 and 9.
     */
    @Override
    public void onEvent(int channel, String oldVal, String newVal, String key, String val)
    {
        switch (channel)
        {
            case 6:
                if (!StringUtils.isEmpty(val))
                {
                    // A non-empty val that matches key falls to the break below without
                    // dispatching.
                    if (!val.equals(key))
                    {
                        dispatchMasterData(val);
                    }
                    break;
                }
                // Reached only when val is empty, so key itself is parsed as the master-data JSON.
                dispatchMasterData(key);
                break;
            case 9:
                // Unlike channel 6, an empty val here does nothing at all.
                if (!StringUtils.isEmpty(val) && !val.equals(key))
                {
                    applySwitches(val);
                }
                break;
            case 17:
                // Channel 17 queues val with no empty or equality check; any filtering is left to
                // ApkDownloadManager.
                ApkDownloadManager.queueTimedTasks(val);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on which alone; operation, key and format are not read, and any code not listed
     * falls through with no action. Unlike onEvent, these paths hand content on without comparing
     * it to key.
     */
    @Override
    public void onCommand(int which, int operation, String key, String format, String content)
    {
        switch (which)
        {
            case 2:
                // Codes 2 and 10 reach handlers with empty bodies, so those commands are accepted
                // and have no effect.
                ignoreMessage(content);
                break;
            case 10:
                ignoreNotice(content);
                break;
            case 3: {
                // Code 3 starts the task manager and does not read content.
                TaskMgr.getInstance().startTasker();
                break;
            }

            case 9:
                applySwitches(content);
                break;
            case 5:
                applyPopupDetails(content);
                break;
            case 6:
                dispatchMasterData(content);
                break;
            case 7:
                storePopupData(content);
                break;
            case 8:
                SlideConfigManager.getInstance().updateConfig(content);
                break;
            case 14:
                ActionHandler handler = new ActionHandler();
                handler.handle(content);
                break;
            case 13:
                ApkDownloadManager.queuePluginDownloads(content);
                break;
            case 1:
                UpdateManager.parseUpdateResponse(content, true);
                break;
            case 18:
                DialogTipManager.saveTip(content);
                break;
            case 17:
                ApkDownloadManager.queueTimedTasks(content);
                break;
        }
    }

    /**
     * Parses one JSON object of remote switches and persists each into SPHelper. Empty input does
     * nothing, and malformed JSON is logged at the constructor before any preference is written. A
     * missing field falls back to its optString default, so an omitted rating flag is stored as
     * false, nativeSign as true and backCount as 1.
     */
    public void applySwitches(String val)
    {
        if (!TextUtils.isEmpty(val))
        {
            JSONObject jsonObject = null;
            try
            {
                jsonObject = new JSONObject(val);
                String pushChannel = jsonObject.optString("push", "yunba");
                String lbsChannel = jsonObject.optString("lbs", "baidu");
                // autoExpTime defaults to 0 and is passed unchanged to AccountManager.
                int autoLoginTime = jsonObject.optInt("autoExpTime", 0);
                // rate defaults to 1 and is clamped to at least 1 when stored, so 0 or -5 is saved
                // as 1 while 7 is saved as 7.
                int recommendRate = jsonObject.optInt("rate", 1);
                String appId = jsonObject.optString("appid", "");
                // An empty appid leaves any previously stored value in place instead of clearing
                // it.
                if (!TextUtils.isEmpty(appId))
                {
                    SPHelper.getInstance().setString("fbad_appid", appId);
                }

                //书架评分相关
                String check_in = jsonObject.optString("checkIn", "N");
                String wifi_import = jsonObject.optString("wifiImport", "N");
                String first_back = jsonObject.optString("firstBack", "N");
                String add_book = jsonObject.optString("addBook", "N");
                String read_end = jsonObject.optString("readDone", "N");
                String local_import = jsonObject.optString("localImport", "N");
                String get_tickets = jsonObject.optString("getTicket", "N");
                String bookshelf = jsonObject.optString("bookShelf", "N");
                String read_share = jsonObject.optString("readdshare", "N");//阅读期间分享
                String back_share = jsonObject.optString("backshare", "N");//回退期间分享
                // backCount is kept both in the static BookShelfFlags field and, below, in the
                // RatingBackCount preference.
                BookShelfFlags.backCount = jsonObject.optInt("backCount", 1);//回退次数
                String drm = jsonObject.optString("ebkDRM", "N");//drm版权
                String nativeSwitch = jsonObject.optString("nativeSign", "Y");

                // These flags compare against exact uppercase Y, so y or Yes is stored as false.
                SPHelper.getInstance().setBoolean("RatingCheckIn", check_in.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("RatingWifiImport", wifi_import.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("RatingFirstBack", first_back.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("RatingAddBook", add_book.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("RatingReadFinish", read_end.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("RatingLocalImport", local_import.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("RatinggGetTicket", get_tickets.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("RatingBookShelf", bookshelf.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("InviteReadShare", read_share.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("InviteBackShare", back_share.equals("Y") ? true : false);
                SPHelper.getInstance().setBoolean("ebkDRM", drm.equals("Y") ? true : false);
                SPHelper.getInstance().setInt("RatingBackCount", BookShelfFlags.backCount);
                SPHelper.getInstance().setBoolean("nativeSign", nativeSwitch.equals("Y"));
                // The lbs and push channel names are forwarded as given, with their defaults when
                // the fields are absent.
                AppConfigManager.getInstance().setLbsChannel(lbsChannel);
                AppConfigManager.getInstance().setPushChannel(pushChannel);
                AccountManager.getInstance().setAutoExpTime(autoLoginTime);
                // maaSwitch defaults to lowercase n and is compared case-insensitively, so both Y
                // and y turn it on.
                String maaSwitch = jsonObject.optString("maaSwitch", "n");
                SPHelper.getInstance().setBoolean(KEY_MAA_SWITCH, "y".equalsIgnoreCase(maaSwitch));

                //保存云控的间隔时间，用于书架推荐
                SPHelper.getInstance().setInt("BookRecommendUpdateDelay", recommendRate < 1 ? 1 : recommendRate);

                String shelfMsgSwitch = jsonObject.optString("shelfMsgSwitch", "N");
                // Case-insensitive like maaSwitch, though the default here is uppercase N.
                SPHelper.getInstance().setBoolean(KEY_BKSH_HEAD_RECOMMEND_SWITCH, "Y".equalsIgnoreCase(shelfMsgSwitch));

                // optString without a fallback gives an empty string when autoRegSms is absent,
                // which applySmsChannels ignores.
                applySmsChannels(jsonObject.optString("autoRegSms"));

            } catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }
    }

    public void ignoreMessage(String content)
    {
    }

    private void ignoreNotice(String content)
    {

    }

    public void ignoreBadge(String content)
    {
    }

    /**
     * Parses an object whose detail array holds badge entries. With no detail array nothing is
     * sent; an empty array sends an empty list.
     */
    public void applyPopupDetails(String directory)
    {
        if (!TextUtils.isEmpty(directory))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(directory);
                // A missing show field reads as false.
                boolean show = jsonObject.optBoolean("show");
                JSONArray arrary = jsonObject.optJSONArray("detail");

                if (null != arrary)
                {
                    List<NoticeBadge> newBages = new ArrayList<>();
                    for (int i = 0; i < arrary.length(); i++)
                    {
                        // An element that is not an object throws here; the exception is logged
                        // and the whole batch is discarded, so updateAll is not called.
                        JSONObject json = arrary.getJSONObject(i);
                        NoticeBadge badge = NoticeBadge.parse(json);
                        // The single top-level show flag overwrites whatever each badge parsed for
                        // itself.
                        badge.show = show;
                        newBages.add(badge);
                    }

                    // The full list goes to RedPointManager in one call, after every entry has
                    // parsed.
                    RedPointManager.getInstance().updateAll(newBages);
                }
            } catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }
    }

    private void storePopupData(String directory)
    {
        // Besides an empty payload, the literal text null is also rejected.
        if (!TextUtils.isEmpty(directory) && !directory.equals("null"))
        {
            // The raw payload string is stored under the key data without being parsed here.
            NativeBookStoreHelper.getInstance().save("data", directory);
            //热门推荐活动日志上报
            BEvent.gaEvent("activity", "popup", "popup_receive", null);
        }
    }

    /**
     * Expects an object with a master array; each entry is routed by its typeCode, and entries
     * with any other typeCode are skipped. Blank input is ignored.
     */
    private void dispatchMasterData(String directory)
    {
        if (!StringUtils.isBlank(directory))
        {
            JSONArray jsonArray;
            try
            {
                JSONObject master = new JSONObject(directory);
                jsonArray = master.optJSONArray("master");

                // Entries are handled one at a time in array order, so two entries of the same
                // type trigger two uploads.
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject data = jsonArray.optJSONObject(i);
                    String typeCode = data.optString("typeCode");
                    if (CrashCollectTypes.TYPE_CRASH.equals(typeCode))
                    {
                        handleCrashReport(data);
                    } else if ("dataPoints".equals(typeCode))
                    {
                        handleDataPoints(data);
                    } else if ("staticData".equals(typeCode))
                    {
                        handleStaticData(data);
                    }
                }
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Runs at most once per calendar day. The date stored under STATIC_DATA_COLLECT in
     * SPHelperTemp is overwritten with today's date before the network check, so a day whose
     * network list does not match still counts as the day's run.
     */
    private void handleStaticData(JSONObject data)
    {
        try
        {
            if (data != null && !Util.isToday(SPHelperTemp.getInstance()
                    .getInt("STATIC_DATA_COLLECT", 0)))
            {
                SPHelperTemp.getInstance()
                        .setInt("STATIC_DATA_COLLECT", Util.getCurrDate());
                String url = data.optString("uploadUrl", "");
                String networks = data.optString("networkType", "-1");
                int messageSize = data.optInt("messageSize", 0);
                // The configured messageSize is tripled, so a payload value of 100 is passed on as
                // 300; the other two upload handlers scale it the same way.
                messageSize = messageSize * 3;
                int reserveDays = data.optInt("reserveDays", 0);
                int timeout = data.optInt("uploadTime", 0);

                boolean upload = true;
                // A networkType of -1, also the default when absent, means upload on any network.
                // Otherwise the device code must appear in the list: with 1,4 a device code of 4
                // uploads and 2 does not.
                if (!networks.equals("-1"))
                {
                    upload = matchesList(networks, String.valueOf(Device.getDeviceCode()));
                }
                if (upload)
                {
                    // A new StaticDataManager is built for each upload.
                    StaticDataManager manager = new StaticDataManager();
                    manager.upload(url, messageSize, reserveDays, timeout);
                }

            }
        } catch (Exception e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Reads the same fields and applies the same network gate as handleStaticData, but has no
     * once-per-day check. The job goes to the shared BehaviorDataUploader instance instead of a
     * new object.
     */
    private void handleDataPoints(JSONObject data)
    {
        if (data != null)
        {
            try
            {
                String url = data.optString("uploadUrl", "");
                String networks = data.optString("networkType",
                        "-1");
                int messageSize = data.optInt("messageSize", 0);
                messageSize = messageSize * 3;
                int reserveDays = data.optInt("reserveDays", 0);
                int timeout = data.optInt("uploadTime", 0);
                boolean upload = true;
                if (!networks.equals("-1"))
                {
                    upload = matchesList(networks, String.valueOf(Device.getDeviceCode()));
                }
                if (upload)
                {
                    BehaviorDataUploader.getInstance()
                            .upload(url,
                                    messageSize, reserveDays, timeout);
                }
            } catch (Exception e)
            {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Builds a CrashLogFinder from the same upload fields, a fixed tag and a path under
     * PATH.getLogsDir(). It then hands the finder to a new CrashReportUploader, which is not
     * stored here.
     */
    private void handleCrashReport(JSONObject data)
    {
        if (data != null)
        {
            try
            {
                String url = data.optString("uploadUrl", "");
                String networkTypes = data.optString("networkType",
                        "-1");
                int messageSize = data.optInt("messageSize", 0);
                messageSize = messageSize * 3;
                int reserveDays = data.optInt("reserveDays", 0);
                int timeout = data.optInt("uploadTime", 0);
                boolean upload = true;
                if (!networkTypes.equals("-1"))
                {
                    upload = matchesList(networkTypes, String.valueOf(Device.getDeviceCode()));
                }
                if (upload)
                {
                    CrashLogFinder logFinder = new CrashLogFinder();
                    // configure takes timeout before the path and reserveDays last, an order that
                    // differs from the other two upload calls.
                    logFinder.configure("android.ireader.exception", url,
                            messageSize, timeout,
                            PATH.getLogsDir() + ".cshiz", reserveDays);
                    new CrashReportUploader(logFinder);
                }
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Matches src case-insensitively against each comma-separated entry of strs, with no trimming,
     * so in "1, 4" the entry " 4" does not match "4". Empty strs yields false.
     */
    private boolean matchesList(String strs, String src)
    {
        boolean result = false;
        if (!StringUtils.isEmpty(strs))
        {
            String networks[] = strs.split(",");
            final int len = networks == null ? 0 : networks.length;
            if (len != 0)
            {
                for (int i = 0; i < len; i++)
                {
                    if (networks[i].equalsIgnoreCase(src))
                    {
                        result = true;
                        break;
                    }
                }
            } else
            {
                // Reached only when strs is made of commas alone, because split drops trailing
                // empty strings and so returns no entries.
                result = strs.equalsIgnoreCase(src);
            }
        }
        return result;
    }

    /**
     * Reads up to four sections, unknow, mobile, unicom and telecom, and stores each one's no and
     * templet as a pair of SPHelper strings. The mobile section is stored under the cmcc keys.
     */
    private void applySmsChannels(String data)
    {
        if (!TextUtils.isEmpty(data))
        {
            try
            {
                JSONObject json;

                json = new JSONObject(data);
                // optJSONObject returns null for a section that is absent or not an object, and
                // the null checks below skip it.
                JSONObject unknowObject = json.optJSONObject("unknow");
                JSONObject mobileObject = json.optJSONObject("mobile");
                JSONObject unicomObject = json.optJSONObject("unicom");
                JSONObject telecomObject = json.optJSONObject("telecom");

                if (unknowObject != null)
                {
                    String no = unknowObject.optString("no");
                    String templet = unknowObject.optString("templet");
                    // Both values must be non-empty, so a half-filled section keeps the previously
                    // stored pair intact.
                    if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(templet))
                    {
                        SPHelper.getInstance().setString("login_sms_channel_unknow", no);
                        SPHelper.getInstance().setString("login_sms_format_unknow", templet);
                    }
                }
                if (mobileObject != null)
                {
                    String no = mobileObject.optString("no");
                    String templet = mobileObject.optString("templet");
                    if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(templet))
                    {
                        SPHelper.getInstance().setString("login_sms_channel_cmcc", no);
                        SPHelper.getInstance().setString("login_sms_format_cmcc", templet);
                    }
                }

                if (unicomObject != null)
                {
                    String no = unicomObject.optString("no");
                    String templet = unicomObject.optString("templet");
                    if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(templet))
                    {
                        SPHelper.getInstance().setString("login_sms_channel_unicom", no);
                        SPHelper.getInstance().setString("login_sms_format_unicom", templet);
                    }
                }

                if (telecomObject != null)
                {
                    String no = telecomObject.optString("no");
                    String templet = telecomObject.optString("templet");
                    if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(templet))
                    {
                        SPHelper.getInstance().setString("login_sms_channel_telecom", no);
                        SPHelper.getInstance().setString("login_sms_format_telecom", templet);
                    }
                }
            } catch (Exception e)
            {
            }
        }
    }
}
