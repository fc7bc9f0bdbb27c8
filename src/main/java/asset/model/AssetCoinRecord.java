/*
 * Parses one coin transaction from JSON, returning null for a null object. For any non-null object
 * it builds a two-segment priceLabels: the negated coin amount in the custom font, followed by the
 * coin unit word.
 */
package asset.model;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.model.LoadMoreBean;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView.FontType;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView.TextSegment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AssetCoinRecord extends LoadMoreBean {

    public int coin;

    public String createTime;

    public String note;

    public List<TextSegment> priceLabels;

    public static AssetCoinRecord fromJson(JSONObject jsonObject) {
        AssetCoinRecord result = null;
        if (null != jsonObject) {
            result = new AssetCoinRecord();
            result.coin = jsonObject.optInt("coin");
            // The JSON keys here are snake_case, such as create_time, unlike the field names.
            result.createTime = jsonObject.optString("create_time");
            result.note = jsonObject.optString("note");

            result.priceLabels = new ArrayList<TextSegment>();

            TextSegment priceText = new TextSegment();
            priceText.type = FontType.CUSTOM_FONT;
            // Because of the negation, a record with coin 10 shows "-10" and one with coin -10
            // shows "10".
            priceText.text = String.valueOf(-result.coin);

            TextSegment unitText = new TextSegment();
            unitText.type = FontType.NORMAL_FONT;
            unitText.text = IreaderApplication.getInstance().getString(R.string.icoins);

            result.priceLabels.add(priceText);
            result.priceLabels.add(unitText);
        }

        return result;
    }
}
