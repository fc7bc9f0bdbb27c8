package asset.adapter;

import android.app.Activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView;

import app.bookdetail.CommonViewHolder;
import asset.model.AssetBookItem;

/** The bought books: name, last download time and what was paid. */
public class AssetAdapter extends AssetRowAdapter<AssetBookItem> {

    public AssetAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected AssetBookItem createBean() {
        return new AssetBookItem();
    }

    @Override
    void bindRow(CommonViewHolder holder, AssetBookItem item) {
        holder.setText2(R.id.asset_item_name, item.bookName);
        holder.setText2(R.id.asset_item_time, item.lastDownTime);
        ((CustomFontTextView) holder.findView(R.id.asset_item_price)).setText(item.priceLabels);
    }
}
