package asset.adapter;

import android.app.Activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView.FontType;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView.TextSegment;

import app.bookdetail.CommonViewHolder;
import asset.model.AssetProductItem;

import java.util.Collections;

/** The chapters bought in one order: name and price. */
public class AssetBookAdapter extends AssetRowAdapter<AssetProductItem> {

    public AssetBookAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected AssetProductItem createBean() {
        return new AssetProductItem();
    }

    @Override
    void bindRow(CommonViewHolder holder, AssetProductItem item) {
        holder.setText2(R.id.asset_item_name, item.itemName);
        holder.setText2(R.id.asset_item_time, "");
        TextSegment price = new TextSegment();
        price.type = FontType.CUSTOM_FONT;
        price.text = item.price;
        ((CustomFontTextView) holder.findView(R.id.asset_item_price)).setText(Collections.singletonList(price));
    }
}
