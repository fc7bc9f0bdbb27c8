/*
 * Parses one purchase order from JSON into public fields and builds priceLabels using the same
 * coupon-then-coin rules as the book item parser. Unlike that parser it has no null check. It also
 * adds the gift label only when donate_msg has text, so priceLabels can end up null.
 */
package asset.model;

import android.text.TextUtils;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView.FontType;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView.TextSegment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AssetOrderRecord extends LoadMoreBean {

    public String chapterId;

    public String displayName;

    public int coin;

    public int coupon;

    public String rowKey;

    public String chargeMode;

    public String orderId;

    public String createTime;

    public String remark;

    public String donateMsg;

    public String favPrice;

    public String buyWay;

    public int count;

    public String payAmount;

    public List<TextSegment> priceLabels;

    /**
     * The argument must be non-null because it is dereferenced on the first read; missing keys
     * give "" or 0.
     */
    public static AssetOrderRecord fromJson(JSONObject jsonObject) {
        AssetOrderRecord result = new AssetOrderRecord();
        result.chapterId = jsonObject.optString("chapter_id");
        result.displayName = jsonObject.optString("display_name");
        result.coin = jsonObject.optInt("coin");
        result.coupon = jsonObject.optInt("coupon");
        result.rowKey = jsonObject.optString("row_key");
        // The key is read as "charg_mode".
        result.chargeMode = jsonObject.optString("charg_mode");
        result.orderId = jsonObject.optString("order_id");
        result.createTime = jsonObject.optString("create_time");
        result.donateMsg = jsonObject.optString("donate_msg");
        result.favPrice = jsonObject.optString("fav_price");
        result.buyWay = jsonObject.optString("buy_way");
        result.count = jsonObject.optInt("count");
        result.payAmount = jsonObject.optString("pay_amount");

        // Coupon segments come first, as "-coupon" plus the voucher unit. With no coupon, remark
        // is set to an empty string, and nothing else in this method reads it.
        if (result.coupon > 0) {
            result.priceLabels = new ArrayList<TextSegment>();

            TextSegment priceText = new TextSegment();
            priceText.type = FontType.CUSTOM_FONT;
            priceText.text = String.valueOf(-result.coupon);

            TextSegment unitText = new TextSegment();
            unitText.type = FontType.NORMAL_FONT;
            unitText.text = IreaderApplication.getInstance().getString(R.string.fee_vouchers);

            result.priceLabels.add(priceText);
            result.priceLabels.add(unitText);
        }else {
            result.remark = "";
        }

        // Coins are shown when positive or when both amounts are 0. Coupon 4 and coin 6 give "-4",
        // vouchers, "  -6", coins, while coupon 0 and coin 0 give "0", coins.
        if (result.coin > 0 || (result.coupon == 0 && result.coin == 0)) {
            TextSegment priceText = new TextSegment();
            priceText.type = FontType.CUSTOM_FONT;
            if (result.coupon > 0) {
                priceText.text = "  " + (-result.coin);
            } else {
                priceText.text = String.valueOf(-result.coin);
                result.priceLabels = new ArrayList<TextSegment>();
            }

            TextSegment unitText = new TextSegment();
            unitText.type = FontType.NORMAL_FONT;
            unitText.text = IreaderApplication.getInstance().getString(R.string.icoins);

            result.priceLabels.add(priceText);
            result.priceLabels.add(unitText);
        }

        // The gift label needs priceLabels to still be unset and a donate message that is neither
        // empty nor the literal text "null". Coin -1, coupon 0 and no message leave priceLabels
        // null, so display code has to allow for that.
        if (null == result.priceLabels && !TextUtils.isEmpty(result.donateMsg) && !result.donateMsg.equals("null")) {
            result.priceLabels = new ArrayList<TextSegment>();

            TextSegment giftText = new TextSegment();
            giftText.type = FontType.CUSTOM_FONT;
            giftText.text = IreaderApplication.getInstance().getString(R.string.ad_gift);

            result.priceLabels.add(giftText);
        }

        return result;
    }
}
