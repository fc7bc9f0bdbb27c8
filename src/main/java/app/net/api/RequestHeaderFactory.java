/*
 * Builds request headers. It stamps the current time, takes the common URL parameters, and signs a
 * sorted string of the timestamp plus the given parameters. Any exception while signing is logged,
 * and the header is returned without a signature set.
 */
package app.net.api;

import com.torbedor.iReader.JNI.runtime.Security;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaderFactory {

    public static RequestHeader createHeader(boolean isLogin, Map<String, String> param) {
        RequestHeader header = new RequestHeader();
        // Milliseconds since the epoch, as text; the same value goes into the header and into the
        // signed map.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String baseParam = URL.buildCommonParams();
        header.baseUrl = baseParam;
        header.timestamp = timestamp;
        try {
            Map<String, String> map = new HashMap();

            // putAll runs after this, so a caller parameter named "timestamp" would replace the
            // stamped value in the signed string.
            map.put("timestamp", timestamp);
            if (param != null && param.isEmpty() == false) {
                map.putAll(param);
            }

            // Signs the sorted parameters, with the account key when isLogin is set
            String sign = isLogin ? Account.getInstance().encryptWithKey(Util.getSortedParamStr(map)) : Security.hash(Util.getSortedParamStr(map));
            header.sign = sign;
            return header;
        } catch (Exception e) {
            LOG.E("RequestHeaderParam", e.getMessage());
            return header;
        }
    }

}
