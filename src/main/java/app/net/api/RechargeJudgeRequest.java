/*
 * Builds a signed recharge-judge call. The source joins the signed parameters only when it is not
 * null, and the header's common-parameter string goes into the client header.
 */
package app.net.api;

import app.net.ActivityBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RechargeJudgeRequest extends ApiHolder<RechargeJudgeApi> {

    public Call<ActivityBean> requestJudge(String source) {
        Map<String,String> map = new HashMap<>();
        if (source != null) {
            map.put("source", source);
        }
        // false selects the plain hash instead of the account key.
        RequestHeader header = RequestHeaderFactory.createHeader(false, map);
        return getApi().judgeRecharge(header.sign, header.baseUrl, header.timestamp, source);
    }

    @Override
    public Class<RechargeJudgeApi> getApiClass() {
        return RechargeJudgeApi.class;
    }

}
