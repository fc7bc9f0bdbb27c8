/*
 * Builds WelfareApi calls. Each method puts its arguments into a string map and gets a
 * RequestHeader from RequestHeaderFactory.createHeader. It then passes sign, baseUrl and timestamp
 * as the three headers, ahead of the same arguments.
 */
package app.activity.client;

import app.activity.api.WelfareApi;

import app.net.api.ApiHolder;
import app.net.api.RequestHeader;
import app.net.api.RequestHeaderFactory;

import app.net.ActivityBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class WelfareClient extends ApiHolder<WelfareApi> {

    @Override
    public Class<WelfareApi> getApiClass() {
        return WelfareApi.class;
    }


    public Call<ActivityBean> fetchWelfareList(String tab_id) {
        Map<String, String> forms = new HashMap<String, String>();
        // String.valueOf turns a null tab_id into the text "null" in the map, while the raw tab_id
        // goes to the call.
        forms.put("tab_id", String.valueOf(tab_id));
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        return getApi().getWelfareList(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, tab_id);
    }


    public Call<ActivityBean> fetchWelfareInit() {
        // With no parameters to send, createHeader gets null in place of a map.
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, null);
        return getApi().getWelfareInit(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp);
    }

    public Call<ActivityBean> fetchCampaignInfo(String id) {
        Map<String, String> forms = new HashMap<String, String>();
        forms.put("campaign_id", String.valueOf(id));
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        return getApi().getCampaignInfo(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, id);
    }

    public Call<ActivityBean> drawCampaignGift(String campaign_id, String gift_id) {
        Map<String, String> forms = new HashMap<String, String>();
        // Both ids are stored unconverted, so null values stay null in the map, unlike the
        // String.valueOf conversion in fetchCampaignInfo.
        forms.put("campaign_id", campaign_id);
        forms.put("gift_id", gift_id);
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        return getApi().drawCampaignGift(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, campaign_id, gift_id);
    }
}
