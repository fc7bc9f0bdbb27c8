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

import com.jhq.fenai.R;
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
    private UnionPayChannel createUnionPayChannel(JSONObject json)
    {
        try{
            JSONObject channel = json.optJSONObject("ChargingChannel");
            String channelName = channel.optString("Channel", "");
            JSONObject channelData = channel.optJSONObject("ChannelData");
            UnionPayChannel unionPayChannel = new UnionPayChannel(channelName);
            if(unionPayChannel.parse(channelData)){
                return unionPayChannel;
            }
        }catch(Exception exception) {
        }
        return null;
    }

    /**
     * Maps a channel name, ignoring case, to a payment implementation. The names mm, qqwallet,
     * payeco and any unknown name give no channel, and googleplaypay uses the shared manager
     * instance. The source code is stored on the channel and reused as the first argument of
     * failure messages.
     */
    private void payWithChannel(String chargingType, JSONObject chargeInfo, int source)
    {
        PayBase payBase = null;
        if(chargingType.equalsIgnoreCase("sms2"))
        {
            payBase = new Sms2Channel();
        } else
        if(chargingType.equalsIgnoreCase("sms3"))
        {
            payBase = new Sms3Channel();
        } else
        if(chargingType.equalsIgnoreCase("sms4"))
        {
            payBase = new Sms4Channel();
        } else
        if(chargingType.equalsIgnoreCase("sms5"))
        {
            payBase = new Sms5Channel();
        } else
        if(chargingType.equalsIgnoreCase("alipay"))
        {
            payBase = new AlipayChannel();
        } else
        if(chargingType.equalsIgnoreCase("mm"))
        {
            payBase = null;
        } else
        if(chargingType.equalsIgnoreCase("unicom_wo"))
        {
            payBase = new UnicomWoChannel();
        } else
        if(chargingType.equalsIgnoreCase("weixinpay"))
        {
            payBase = new WeixinPayChannel();
        } else
        if(chargingType.equalsIgnoreCase("qqwallet"))
        {
            payBase = null;
        } else
        if(chargingType.equalsIgnoreCase("payeco"))
        {
            payBase = null;
        } else
        {
            payBase = null;
            if(chargingType.equalsIgnoreCase("googleplaypay"))
                payBase = GooglePlayPayManager.getInstance();
        }
        if(payBase != null && payBase.parse(chargeInfo)){
            payBase.source = source;
            // Every channel except sms4 shows the processing tip before paying.
            if(!chargingType.equalsIgnoreCase("sms4")){
                payBase.showProgress(APP.getString(R.string.dealing_tip));
            }
            payBase.pay();
        }else if(payBase instanceof GooglePlayPayManager && !((GooglePlayPayManager)payBase).isAvailable()){
            APP.sendMessage(602, source, 3);
        }else{
            APP.sendMessage(602, source, 0);
        }
    }

    public void order(JSONObject json)
    {
        try
        {
            // Used only as the value sent when FeeUnit is 10.
            int i = 1;
            JSONObject downloadInfo = json.getJSONObject("DownloadInfo");
            String downloadUrl = URL.appendUserParams(downloadInfo.getString("DownloadUrl"));
            String ebk3Url = downloadInfo.getString("Ebk3DownloadUrl");
            // The target is the books directory plus the server-given FileName. The check below
            // rejects names such as "../x" that resolve outside it, and logs before returning.
            String filePath = (new StringBuilder()).append(PATH.getBooksDir()).append(downloadInfo.getString("FileName")).toString();
            if(!isInBooksDir(filePath)) {
                LOG.E("json", "do_order");
                return;
            }
            int fileId = downloadInfo.getInt("FileId");
            int feeUnit = downloadInfo.getInt("FeeUnit");
            DownloadRecordStore.getInstance().setDownloadUrl(downloadUrl);
            // For chapter downloads the Ebk3 URL is preferred. An .epub target falls back to the
            // main download URL; otherwise no chapter record is stored.
            if(downloadInfo.has("ChapterId")) {
                if(ebk3Url.length() > 0) {
                    DownloadRecordStore.getInstance().setChapterDownload(fileId, filePath, URL.appendUserParams(ebk3Url));
                }else if(filePath != null && filePath.endsWith(".epub")) {
                    DownloadRecordStore.getInstance().setChapterDownload(fileId, filePath, URL.appendUserParams(downloadUrl));
                }
            }

            JSONObject catalog = json.optJSONObject("bookCatalog");
            int catalogType;
            String genreName;
            int genreId;
            int orderId;
            // A missing catalog or "data" object leaves the name empty and the numbers zero. The
            // type also drives the switch below.
            if(catalog != null) {
                JSONObject catalogData = catalog.optJSONObject("data");
                catalogType = catalog.optInt("type");
                if(catalogData != null) {
                    genreName = catalogData.optString("genreName");
                    genreId = catalogData.optInt("genreId");
                    orderId = catalogData.optInt("orderId");
                }else {
                    orderId = 0;
                    genreName = "";
                    genreId = 0;
                }
            }else {
                catalogType = 0;
                orderId = 0;
                genreName = "";
                genreId = 0;
            }
            HashMap<String, Object> resourceInfo = new HashMap<String, Object>();
            resourceInfo.put("resourceName", genreName);
            resourceInfo.put("resourceId", Integer.valueOf(genreId));
            resourceInfo.put("resourceType", Integer.valueOf(catalogType));
            resourceInfo.put("resourceVersion", Integer.valueOf(orderId));
            DownloadRecordStore.getInstance().setResourceInfo(resourceInfo);
            JSONObject charging = json.getJSONObject("Charging");
            // FeeType arrives as a string. A non-numeric value throws NumberFormatException, which
            // lands in the logging catch.
            int feeType = Integer.parseInt(charging.getString("FeeType"));

            // FeeType 1 pays through the named channel with the SmsInfo object and source 1. Types
            // -1 and 2 take the download path. Any other value is only logged.
            if(feeType != -1 && feeType != 2) {
                if(feeType == 1) {
                    payWithChannel(json.getString("ChargingType"), json.getJSONObject("SmsInfo"), 1);
                }else {
                    LOG.E("json", "do_order:FeeType" + feeType);
                }
            }else {
                // The warn flag is stored against the file id only when the Charging object
                // carries it.
                if(charging.has("IsWarn")) {
                    boolean isWarn = charging.getBoolean("IsWarn");
                    DownloadRecordStore.getInstance().setWarn(fileId, isWarn);
                }
                switch(catalogType) {
                    case 2: {
                        int chapterId = downloadInfo.getInt("ChapterId");
                        // Catalog type 2 queues a chapter purchase. It is started only for FeeType
                        // 2 and a non-empty task key, and message 601 then carries Integer 1 as
                        // its object.
                        String taskKey = ChapterBuyManager.getInstance().addBuyTask(downloadUrl, String.valueOf(fileId), chapterId, true);
                        if(feeType == 2 && !TextUtils.isEmpty(taskKey))
                            ChapterBuyManager.getInstance().startBuyTask(taskKey);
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

    public void recharge(JSONObject json)
    {
        try
        {
            String chargingType = json.getString("ChargingType");

            if(chargingType == null) {
                return;
            }
            // Names handled by payWithChannel take the Charging object with source 2, including
            // mm, qqwallet and payeco, which then report failure. UnionPay uses its own channel
            // object. Any other name is ignored without a message.
            if(!chargingType.equalsIgnoreCase("sms2") && !chargingType.equalsIgnoreCase("sms3") && !chargingType.equalsIgnoreCase("sms4") && !chargingType.equalsIgnoreCase("sms5") && !chargingType.equalsIgnoreCase("alipay") && !chargingType.equalsIgnoreCase("mm") && !chargingType.equalsIgnoreCase("googleplaypay") && !chargingType.equalsIgnoreCase("unicom_wo") && !chargingType.equalsIgnoreCase("weixinpay") && !chargingType.equalsIgnoreCase("qqwallet") && !chargingType.equalsIgnoreCase("payeco")) {
                if(chargingType.equalsIgnoreCase("UnionPay")) {
                    UnionPayChannel unionPayChannel = createUnionPayChannel(json);
                    if(unionPayChannel != null) {
                        unionPayChannel.showProgress(APP.getString(R.string.dealing_tip));
                        unionPayChannel.pay();
                    }else{
                        // UnionPay setup failure reports source 2 with second argument 0, matching
                        // payWithChannel's generic failure.
                        APP.sendMessage(602, 2, 0);
                    }
                }
            }else {
                payWithChannel(chargingType, json.getJSONObject("Charging"), 2);
            }
        }
        catch(Exception exception)
        {
            LOG.E("json", "recharge error");
        }
    }
}
