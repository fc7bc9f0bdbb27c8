/*
 * Drives the VIP account page: it requests page data and fee info over HTTP, handles the replies
 * through listener callbacks, and reports to a VipHomeView. After a purchase, reportPurchase
 * starts polling the order result, which repeats every 3000 ms while the server reports pending.
 * The poll ends with 0 for paid, -1 for failure, or -2 after three attempts.
 */
package com.torbedor.iReader.account.vip;

import android.text.TextUtils;

import com.android.vending.billing.util.Purchase;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.RequestUtil;

import com.torbedor.net.TaskExecutor;
import logging.ErrorLogger;

import org.json.JSONObject;

public class VipPresenter
{

    private static final long RETRY_DELAY_MS = 3000L;
    private static final int MAX_POLL_COUNT = 3;
    private VipPageData pageData;
    /**
     * The listener classes read this field directly; VipChargeListener allows it to be null.
     */
    VipHomeView view;

    public VipPresenter(VipHomeView vip)
    {
        view = vip;
    }

    public VipFeeItem getFeeItem(int i)
    {
        // Null when there is no page data or fee list, or when the index is at or past the size;
        // with three fees, index 3 gives null.
        if(pageData == null || pageData.getFeeList() == null || pageData.getFeeList().size() <= i)
            return null;
        else
            return pageData.getFeeList().get(i);
    }

    void handlePageResponse(String s, boolean flag)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            LOG.I("vipPageData", (new StringBuilder()).append("response code=").append(jsonobject.optInt("code")).toString());
            // A missing body makes parse return null, and showVipData is still called with that
            // null.
            pageData = VipPageData.parse(jsonobject.optJSONObject("body"));
            view.onVipInfoRefresh(flag);
            view.showVipData(pageData);
        }
        catch(Exception exception)
        {
            // A reply that is not JSON skips the data display and only reports an account change.
            view.onAccountChanged();
        }
    }

    final void handlePayResponse(boolean flag, String s)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // The code is read but never checked.
            jsonobject.optInt("code");
            JSONObject jsonobject1 = jsonobject.optJSONObject("body");
            // A missing body throws here, which goes to the outer catch and reports a failed
            // order.
            String s1 = jsonobject1.optString("PayLoad");
            // rebuild the payload with only feeId, user, orderId and amount
            if(!TextUtils.isEmpty(s1))
                try
                {
                    // Example: a payload with feeId f, user u, orderId o and amount 9 becomes
                    // {"feeId":"f","user":"u","orderId":"o","amount":"9"}; an empty amount leaves
                    // that pair out.
                    JSONObject jsonobject2 = new JSONObject(s1);
                    StringBuilder stringbuilder = new StringBuilder();
                    stringbuilder.append("{\"feeId\":\"").append(jsonobject2.optString("feeId"));
                    stringbuilder.append("\",\"user\":\"").append(jsonobject2.optString("user"));
                    stringbuilder.append("\",\"orderId\":\"").append(jsonobject2.optString("orderId"));
                    s = jsonobject2.optString("amount");
                    if(!TextUtils.isEmpty(s))
                        stringbuilder.append("\",\"amount\":\"").append(s);
                    s = stringbuilder.append("\"}").toString();
                    jsonobject1.put("PayLoad", s);
                }
                catch(Exception exception) { }
            // A payload that is not valid JSON stays unchanged, and the order check still goes
            // ahead.
            view.onOrderChecked(flag, jsonobject1);
        }
        catch(Exception exception1)
        {
            ErrorLogger.log(exception1);
            view.onOrderFailed();
        }
    }

    public void prefetchData()
    {
        TaskExecutor.execute(new VipPrefetchTask(this));
    }

    public void reportPurchase(Purchase purchase)
    {
        if(purchase != null)
            try
            {
                // The developer payload must be JSON carrying orderId; any failure here is dropped
                // silently, and then no poll starts.
                String s = purchase.getDeveloperPayload();
                String orderid = (new JSONObject(s)).optString("orderId");
                view.showQueryProgress();
                pollPayResult((new StringBuilder()).append("https://api.service.example/account/charge/result/android").append("?order_id=").append(orderid).toString(), 1);
            }
            catch(Exception exception) { }
    }

    void pollPayResult(String s, int i)
    {
        // Attempts 1 to 3 each send a request; the call with attempt 4 gives up with -2, so each
        // purchase sends at most three requests.
        if(i > 3)
        {
            view.onPurchaseResult(-2);
            return;
        } else
        {
            RequestUtil.onGetData(false, s, new VipPayPollListener(this, s, i));
            return;
        }
    }

    // status 1: paid, 0: still pending (poll again later), anything else: failed
    final void handlePollResponse(String s, String s1, int i)
    {
        try
        {
            // A missing body or a reply that is not JSON throws and is treated as a failure.
            int status = (new JSONObject(s1)).optJSONObject("body").optInt("status");
            if(status == 1)
                view.onPurchaseResult(0);
            else
            if(status == 0)
                IreaderApplication.getInstance().getHandler().postDelayed(new VipPollDelayedTask(this, s, i), 3000L);
            else
                view.onPurchaseResult(-1);
        }
        catch(Exception exception)
        {
            view.onPurchaseResult(-1);
        }
    }

    public void requestFeeInfo(boolean flag, String s)
    {
        // The fee id is placed in the query as given; for example, fee id 12 ends the URL with
        // ?fee_id=12.
        String s1 = (new StringBuilder()).append("https://api.service.example/account/charge/info/android/pinklove").append("?").append("fee_id").append("=").append(s).toString();
        // Event 5 in VipFeeInfoListener hides this progress; event 0 reports a failed order
        // instead.
        view.showProgress();
        RequestUtil.onGetData(false, s1, new VipFeeInfoListener(this, flag));
    }

    public void requestVipPage(boolean flag)
    {
        // The same flag goes to the view now and to the listener for the reply.
        view.onUserInfoRefresh(flag);
        RequestUtil.onGetData(false, (new StringBuilder()).append("https://api.service.example/account/charge/vip/pinklove").toString(), new VipChargeListener(this, flag));
    }

}
