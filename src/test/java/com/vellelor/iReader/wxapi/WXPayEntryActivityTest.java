package com.vellelor.iReader.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.ui.ShownToast;
import com.torbedor.iReader.account.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void aCancelledWeChatPaymentIsToldToThePayPages() throws Exception {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        Await.until(() -> true);

        assertTrue(pay.isFinishing());
        assertEquals(pay.getString(R.string.wx_pay_result_cancle), ShownToast.latest());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_CANCEL", sent.get(sent.size() - 1).getAction());
    }
}
