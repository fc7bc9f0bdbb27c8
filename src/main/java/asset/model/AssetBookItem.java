/*
 * Parses a book entry from a JSON object and prebuilds priceLabels, a list of styled text segments
 * that shows the coupon cost, the coin cost, or a gift label. fromJson returns null for a null
 * object. Otherwise it reads every key with optString or optInt, so a missing key yields an empty
 * string or 0.
 */
package asset.model;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView.FontType;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView.TextSegment;

import app.image.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AssetBookItem extends LoadMoreBean {

    public String picUrl;

    public int coin;

    public int coupon;

    public String remark;

    public String lastDownTime;

    public String bookType;

    public int feeUnit;

    public String bookName;

    public String bookId;

    public String completeState;

    public String bookAuthor;

    public String copyrightCode;


    /**
     * Built only in fromJson, where number segments in CUSTOM_FONT alternate with unit words in
     * NORMAL_FONT. It is never left null for a non-null input.
     */
    public List<TextSegment> priceLabels;

    public static AssetBookItem fromJson(JSONObject jsonObject) {
        AssetBookItem result = null;
        if (null != jsonObject) {
            result = new AssetBookItem();
            result.picUrl = jsonObject.optString("picUrl");
            result.coin = jsonObject.optInt("coin");
            result.coupon = jsonObject.optInt("coupon");

            // The coupon part comes first and its amount is shown negated, so coupon 5 gives the
            // segments "-5" and the voucher unit.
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

            // The coin part is added when coins are positive, or when both amounts are 0, so a
            // free item shows "0" plus the coin unit. Coupon 5 with coin 0 skips this block and
            // keeps only the voucher pair.
            if (result.coin > 0 || (result.coupon == 0 && result.coin == 0)) {
                TextSegment priceText = new TextSegment();
                priceText.type = FontType.CUSTOM_FONT;
                // When a coupon is already listed, the coin amount is appended after two spaces:
                // coupon 5 and coin 3 give "-5", vouchers, "  -3", coins. Otherwise a fresh list
                // is started here.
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

            // Reached only when neither block above ran, for example coupon 0 with coin -2, or a
            // negative coupon with coin 0. The label is then the single gift segment.
            if (result.priceLabels == null) {
                result.priceLabels = new ArrayList<TextSegment>();

                TextSegment giftText = new TextSegment();
                giftText.type = FontType.CUSTOM_FONT;
                giftText.text = IreaderApplication.getInstance().getString(R.string.ad_gift);

                result.priceLabels.add(giftText);
            }

            result.lastDownTime = jsonObject.optString("lastDownTime");
            result.bookType = jsonObject.optString("bookType");
            result.feeUnit = jsonObject.optInt("feeUnit");
            // Only bookName passes through StringUtils.formatName; the other strings are stored as
            // read.
            result.bookName = StringUtils.formatName(jsonObject.optString("bookName"));
            result.bookId = jsonObject.optString("bookId");
            result.completeState = jsonObject.optString("completeState");
            result.bookAuthor = jsonObject.optString("bookAuthor");
            result.copyrightCode = jsonObject.optString("copyrightCode");
        }

        return result;
    }
}
