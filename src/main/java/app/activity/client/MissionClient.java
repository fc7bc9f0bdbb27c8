/*
 * Builds MissionApi calls from the current account and device. The username and register type come
 * from Account, the channel from Device.CUSTOMER_ID, the model from DeviceInfor, the locale from
 * LanguageUtil and the area from AreaHelper, plus a fixed version_id of "340044". Each method puts
 * the non-empty values into a map under the server's parameter names, passes it to
 * RequestHeaderFactory.createHeader, and sends the returned sign, baseUrl and timestamp as
 * headers. The values are read again on every call, so a change of account or language appears in
 * the next request built.
 */
package app.activity.client;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AreaHelper;
import com.torbedor.iReader.active.bean.MissionDetailBean;
import com.torbedor.iReader.active.bean.MissionGiftRewardBean;
import com.torbedor.iReader.active.bean.MissionRewardBean;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.nativeBookStore.model.Result;
import com.torbedor.iReader.tools.LanguageUtil;

import app.activity.api.MissionApi;

import app.net.api.ApiHolder;
import app.net.api.RequestHeader;
import app.net.api.RequestHeaderFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MissionClient extends ApiHolder<MissionApi> {

    /**
     * Names the interface class that matches the ApiHolder type argument.
     */
    @Override
    public Class<MissionApi> getApiClass() {
        return MissionApi.class;
    }

    /**
     * Takes no arguments, because every task-list parameter comes from the current account and
     * device state.
     */
    public Call<Result<MissionRewardBean>> fetchMissionTasks() {
        String username = Account.getInstance().getUserName();
        String partner = Device.CUSTOMER_ID;
        String phone_type = DeviceInfor.model;
        String lang = LanguageUtil.detectLanguage();
        String area = AreaHelper.getArea();

        Map<String, String> forms = new HashMap<String, String>();
        // TextUtils.isEmpty is true for both null and "", so a missing username is left out of the
        // map but is still passed to the call.
        if (!TextUtils.isEmpty(username)) {
            forms.put("user_name", username);
        }
        if (!TextUtils.isEmpty("340044")) {
            forms.put("version_id", "340044");
        }
        if (!TextUtils.isEmpty(partner)) {
            forms.put("channel_id", partner);
        }
        if (!TextUtils.isEmpty(phone_type)) {
            // The device model goes under the key device here, but under phone_type in the reward
            // methods, to match each endpoint's parameter name.
            forms.put("device", phone_type);
        }
        if (!TextUtils.isEmpty(lang)) {
            forms.put("locale", lang);
        }
        if (!TextUtils.isEmpty(area)) {
            forms.put("area", area);
        }
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        // The arguments follow the interface order: user, version, channel, device, locale, area.
        return getApi().getMissionTasks(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, username, "340044", partner, phone_type, lang, area);
    }

    public Call<Result<MissionDetailBean>> fetchMissionDetail(String missionId) {
        String username = Account.getInstance().getUserName();
        Map<String, String> forms = new HashMap<String, String>();
        if (!TextUtils.isEmpty(username)) {
            forms.put("user_name", username);
        }
        
        // A null or empty missionId leaves the map holding at most user_name.
        if (!TextUtils.isEmpty(missionId)) {
            forms.put("task_id", missionId);
        }
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        return getApi().getMissionGifts(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, username, missionId);
    }

    /**
     * Gathers the same account and device values as fetchMissionTasks, plus the register type,
     * task id and gift id, to claim a single gift.
     */
    public Call<Result<MissionGiftRewardBean>> fetchMissionReward(String missionId, String giftId) {
        String username = Account.getInstance().getUserName();
        String partner = Device.CUSTOMER_ID;
        String phone_type = DeviceInfor.model;
        String lang = LanguageUtil.detectLanguage();
        String area = AreaHelper.getArea();
        String register_type = Account.getInstance().getRegisterType();
        Map<String, String> forms = new HashMap<String, String>();
        if (!TextUtils.isEmpty(username)) {
            forms.put("user_name", username);
        }
        if (!TextUtils.isEmpty("340044")) {
            forms.put("version_id", "340044");
        }
        if (!TextUtils.isEmpty(partner)) {
            forms.put("channel_id", partner);
        }
        if (!TextUtils.isEmpty(phone_type)) {
            forms.put("phone_type", phone_type);
        }
        if (!TextUtils.isEmpty(lang)) {
            forms.put("locale", lang);
        }
        if (!TextUtils.isEmpty(area)) {
            forms.put("area", area);
        }
        // register_type is added only when Account returns a non-empty value.
        if (!TextUtils.isEmpty(register_type)) {
            forms.put("register_type", register_type);
        }
        if (!TextUtils.isEmpty(missionId)) {
            forms.put("task_id", missionId);
        }
        if (!TextUtils.isEmpty(giftId)) {
            forms.put("gift_id", giftId);
        }
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        // The interface puts area first and username near the end, so this argument order differs
        // from the order in which keys were put into the map.
        return getApi().getMissionReward(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, area, partner, missionId, giftId, lang, phone_type, register_type, username, "340044");
    }

    /**
     * Uses the same fields as fetchMissionReward, but json replaces the task and gift ids and the
     * values go into a POST form body.
     */
    public Call<Result<List<MissionGiftRewardBean>>> fetchBatchReward(String json) {
        String username = Account.getInstance().getUserName();
        String partner = Device.CUSTOMER_ID;
        String phone_type = DeviceInfor.model;
        String lang = LanguageUtil.detectLanguage();
        String area = AreaHelper.getArea();
        String register_type = Account.getInstance().getRegisterType();
        Map<String, String> forms = new HashMap<String, String>();
        if (!TextUtils.isEmpty(username)) {
            forms.put("user_name", username);
        }
        if (!TextUtils.isEmpty("340044")) {
            forms.put("version_id", "340044");
        }
        if (!TextUtils.isEmpty(partner)) {
            forms.put("channel_id", partner);
        }
        if (!TextUtils.isEmpty(phone_type)) {
            forms.put("phone_type", phone_type);
        }
        if (!TextUtils.isEmpty(lang)) {
            forms.put("locale", lang);
        }
        if (!TextUtils.isEmpty(area)) {
            forms.put("area", area);
        }
        if (!TextUtils.isEmpty(register_type)) {
            forms.put("register_type", register_type);
        }
        if (!TextUtils.isEmpty(json)) {
            forms.put("json", json);
        }
        RequestHeader requestHeader = RequestHeaderFactory.createHeader(false, forms);
        // The argument order follows batchReward's declaration: area, channel_id, json, locale,
        // phone_type, register_type, user_name, version_id.
        return getApi().batchReward(requestHeader.sign, requestHeader.baseUrl, requestHeader.timestamp, area, partner, json, lang, phone_type, register_type, username, "340044");
    }
}
