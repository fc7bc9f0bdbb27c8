/*
 * Bridges purchase and recharge requests that arrive as JSON to the download record store, the
 * chapter purchase manager and a set of payment channels. doOrder records the download URLs,
 * target file and catalog metadata. It then either starts a channel payment or, for FeeType -1 and
 * 2, answers with app message 601, queuing a chapter purchase when the catalog type is 2. recharge
 * chooses a channel by ChargingType and pays through payWithChannel or the separate UnionPay path.
 * Payment setup failures go out as message 602 with the source code (1 for orders, 2 for
 * recharges) as first argument; parse exceptions are only logged.
 */
package web.bridge;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.GooglePlayPayManager;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

import app.resource.ResourceIds;
import chapter.ChapterBuyManager;
import pay.AlipayChannel;
import download.DownloadRecordStore;
import pay.PayBase;
import pay.Sms2Channel;
import pay.Sms3Channel;
import pay.Sms4Channel;
import pay.Sms5Channel;
import pay.UnicomWoChannel;
import pay.UnionPayChannel;
import pay.WeixinPayChannel;

public class ProgressJsCallback {

    /**
     * Canonical comparison with a trailing separator, so "books/../x" and a sibling directory
     * sharing the prefix both fail. IOException returns false.
     */
    private static boolean isInBooksDir(String path)
    {
        try {
            String base = new File(PATH.getBooksDir()).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }catch(IOException e) {
            return false;
        }
    }

    /**
     * Returns null when the channel object is missing (the resulting exception is caught) or when
     * ChannelData fails to parse.
     */
    private UnionPayChannel createUnionPayChannel(JSONObject jsonobject)
    {
        try{
            JSONObject channel = jsonobject.optJSONObject("ChargingChannel");
            String s = channel.optString("Channel", "");
            JSONObject jsonobject1 = channel.optJSONObject("ChannelData");
            UnionPayChannel unionpaychannel = new UnionPayChannel(s);
            if(unionpaychannel.parse(jsonobject1)){
                return unionpaychannel;
            }
        }catch(Exception exception) {
        }
        return null;
    }

    /**
     * Maps a channel name, ignoring case, to a payment implementation. The names mm, qqwallet,
     * payeco and any unknown name give no channel, and googleplaypay uses the shared manager
     * instance. The source code i is stored on the channel and reused as the first argument of
     * failure messages.
     */
    private void payWithChannel(String s, JSONObject jsonobject, int i)
    {
        PayBase payBase = null;
        if(s.equalsIgnoreCase("sms2"))
        {
            payBase = new Sms2Channel();
        } else
        if(s.equalsIgnoreCase("sms3"))
        {
            payBase = new Sms3Channel();
        } else
        if(s.equalsIgnoreCase("sms4"))
        {
            payBase = new Sms4Channel();
        } else
        if(s.equalsIgnoreCase("sms5"))
        {
            payBase = new Sms5Channel();
        } else
        if(s.equalsIgnoreCase("alipay"))
        {
            payBase = new AlipayChannel();
        } else
        if(s.equalsIgnoreCase("mm"))
        {
            payBase = null;
        } else
        if(s.equalsIgnoreCase("unicom_wo"))
        {
            payBase = new UnicomWoChannel();
        } else
        if(s.equalsIgnoreCase("weixinpay"))
        {
            payBase = new WeixinPayChannel();
        } else
        if(s.equalsIgnoreCase("qqwallet"))
        {
            payBase = null;
        } else
        if(s.equalsIgnoreCase("payeco"))
        {
            payBase = null;
        } else
        {
            payBase = null;
            if(s.equalsIgnoreCase("googleplaypay"))
                payBase = GooglePlayPayManager.getInstance();
        }
        if(payBase != null && payBase.parse(jsonobject)){
            payBase.source = i;
            // Every channel except sms4 shows the processing tip before paying.
            if(!s.equalsIgnoreCase("sms4")){
                int k = ResourceIds.stringRes.dealing_tip;
                payBase.showProgress(APP.getString(k));
            }
            payBase.pay();
        }else if(payBase instanceof GooglePlayPayManager && !((GooglePlayPayManager)payBase).isAvailable()){
            APP.sendMessage(602, i, 3);
        }else{
            APP.sendMessage(602, i, 0);
        }
    }

    public void order(JSONObject jsonobject)
    {
        try
        {
            // Used only as the value sent when FeeUnit is 10.
            int i = 1;
            JSONObject downloadInfo = jsonobject.getJSONObject("DownloadInfo");
            String s1 = URL.appendUserParams(downloadInfo.getString("DownloadUrl"));
            String s = downloadInfo.getString("Ebk3DownloadUrl");
            // The target is the books directory plus the server-given FileName. The check below
            // rejects names such as "../x" that resolve outside it, and logs before returning.
            String s2 = (new StringBuilder()).append(PATH.getBooksDir()).append(downloadInfo.getString("FileName")).toString();
            if(!isInBooksDir(s2)) {
                LOG.E("json", "do_order");
                return;
            }
            int l = downloadInfo.getInt("FileId");
            int feeUnit = downloadInfo.getInt("FeeUnit");
            DownloadRecordStore.getInstance().setDownloadUrl(s1);
            // For chapter downloads the Ebk3 URL is preferred. An .epub target falls back to the
            // main download URL; otherwise no chapter record is stored.
            if(downloadInfo.has("ChapterId")) {
                if(s.length() > 0) {
                    DownloadRecordStore.getInstance().setChapterDownload(l, s2, URL.appendUserParams(s));
                }else if(s2 != null && s2.endsWith(".epub")) {
                    DownloadRecordStore.getInstance().setChapterDownload(l, s2, URL.appendUserParams(s1));
                }
            }

            JSONObject jsonobject2 = jsonobject.optJSONObject("bookCatalog");
            int k;
            String genreName;
            int genreId;
            int j;
            // A missing catalog or "data" object leaves the name empty and the numbers zero. The
            // type k also drives the switch below.
            if(jsonobject2 != null) {
                JSONObject jsonobject3 = jsonobject2.optJSONObject("data");
                k = jsonobject2.optInt("type");
                if(jsonobject3 != null) {
                    genreName = jsonobject3.optString("genreName");
                    genreId = jsonobject3.optInt("genreId");
                    j = jsonobject3.optInt("orderId");
                }else {
                    j = 0;
                    genreName = "";
                    genreId = 0;
                }
            }else {
                k = 0;
                j = 0;
                genreName = "";
                genreId = 0;
            }
            HashMap<String, Object> hashmap = new HashMap<String, Object>();
            hashmap.put("resourceName", genreName);
            hashmap.put("resourceId", Integer.valueOf(genreId));
            hashmap.put("resourceType", Integer.valueOf(k));
            hashmap.put("resourceVersion", Integer.valueOf(j));
            DownloadRecordStore.getInstance().setResourceInfo(hashmap);
            JSONObject charging = jsonobject.getJSONObject("Charging");
            // FeeType arrives as a string. A non-numeric value throws NumberFormatException, which
            // lands in the logging catch.
            int feeType = Integer.parseInt(charging.getString("FeeType"));

            // FeeType 1 pays through the named channel with the SmsInfo object and source 1. Types
            // -1 and 2 take the download path. Any other value is only logged.
            if(feeType != -1 && feeType != 2) {
                if(feeType == 1) {
                    payWithChannel(jsonobject.getString("ChargingType"), jsonobject.getJSONObject("SmsInfo"), 1);
                }else {
                    LOG.E("json", "do_order:FeeType" + feeType);
                }
            }else {
                // The warn flag is stored against the file id only when the Charging object
                // carries it.
                if(charging.has("IsWarn")) {
                    boolean isWarn = charging.getBoolean("IsWarn");
                    DownloadRecordStore.getInstance().setWarn(l, isWarn);
                }
                switch(k) {
                    case 2: {
                        int chapterId = downloadInfo.getInt("ChapterId");
                        // Catalog type 2 queues a chapter purchase. It is started only for FeeType
                        // 2 and a non-empty task key, and message 601 then carries Integer 1 as
                        // its object.
                        String s3 = ChapterBuyManager.getInstance().addBuyTask(s1, String.valueOf(l), chapterId, true);
                        if(feeType == 2 && !TextUtils.isEmpty(s3))
                            ChapterBuyManager.getInstance().startBuyTask(s3);
                        APP.sendMessageWithObj(601, Integer.valueOf(1));
                        break;
                    }

                    default:
                        // The third argument is 1 only when FeeUnit is 10. For example, FeeUnit 10
                        // sends (601, 1, 1) and FeeUnit 5 sends (601, 1, 0).
                        APP.sendMessage(601, 1, feeUnit != 10 ? 0 : i);
                        break;
                }
            }
        }
        catch(Exception exception)
        {
            LOG.E("json", "do_order");
        }
    }

    public void recharge(JSONObject jsonobject)
    {
        try
        {
            String s = jsonobject.getString("ChargingType");

            if(s == null) {
                return;
            }
            // Names handled by payWithChannel take the Charging object with source 2, including
            // mm, qqwallet and payeco, which then report failure. UnionPay uses its own channel
            // object. Any other name is ignored without a message.
            if(!s.equalsIgnoreCase("sms2") && !s.equalsIgnoreCase("sms3") && !s.equalsIgnoreCase("sms4") && !s.equalsIgnoreCase("sms5") && !s.equalsIgnoreCase("alipay") && !s.equalsIgnoreCase("mm") && !s.equalsIgnoreCase("googleplaypay") && !s.equalsIgnoreCase("unicom_wo") && !s.equalsIgnoreCase("weixinpay") && !s.equalsIgnoreCase("qqwallet") && !s.equalsIgnoreCase("payeco")) {
                if(s.equalsIgnoreCase("UnionPay")) {
                    UnionPayChannel unionpaychannel = createUnionPayChannel(jsonobject);
                    if(unionpaychannel != null) {
                        int i = ResourceIds.stringRes.dealing_tip;
                        unionpaychannel.showProgress(APP.getString(i));
                        unionpaychannel.pay();
                    }else{
                        // UnionPay setup failure reports source 2 with second argument 0, matching
                        // payWithChannel's generic failure.
                        APP.sendMessage(602, 2, 0);
                    }
                }
            }else {
                payWithChannel(s, jsonobject.getJSONObject("Charging"), 2);
            }
        }
        catch(Exception exception)
        {
            LOG.E("json", "recharge error");
        }
    }
}
