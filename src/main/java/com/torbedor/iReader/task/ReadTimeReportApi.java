/*
 * Builds and signs one reading-time report request. reportReadTime puts the three form values into
 * a map so that RequestHeaderFactory can sign them. It then passes the header's sign, baseUrl and
 * timestamp, plus the same values, to the Retrofit service.
 */
package com.torbedor.iReader.task;

import app.net.api.ApiHolder;
import app.net.api.RequestHeader;
import app.net.api.RequestHeaderFactory;

import app.net.ActivityBean;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

public class ReadTimeReportApi extends ApiHolder<ReadTimeReportService> {
    public Call<ActivityBean> reportReadTime(String readData, String uid, int reportType) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("read_data", readData);
        hashMap.put("uid", uid);
        hashMap.put("report_type", String.valueOf(reportType));
        // The map only feeds the signature, and the service gets the values again as form fields,
        // so both must carry the same keys and values.
        RequestHeader createHeader = RequestHeaderFactory.createHeader(false, hashMap);
        // baseUrl is sent as the client header, and the Call comes back unexecuted.
        return getApi().reportReadData(createHeader.sign, createHeader.baseUrl, createHeader.timestamp, readData, uid, reportType);
    }

    @Override
    public Class<ReadTimeReportService> getApiClass() {
        return ReadTimeReportService.class;
    }
}
