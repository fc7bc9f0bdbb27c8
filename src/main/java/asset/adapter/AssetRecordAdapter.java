package asset.adapter;

import android.app.Activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView;

import app.bookdetail.CommonViewHolder;
import asset.model.AssetOrderRecord;

/** The orders of one book: what was bought, when and for what. */
public class AssetRecordAdapter extends AssetRowAdapter<AssetOrderRecord> {

    public AssetRecordAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected AssetOrderRecord createBean() {
        return new AssetOrderRecord();
    }

    @Override
    void bindRow(CommonViewHolder holder, AssetOrderRecord item) {
        holder.setText2(R.id.asset_item_name, item.displayName);
        holder.setText2(R.id.asset_item_time, item.createTime);
        ((CustomFontTextView) holder.findView(R.id.asset_item_price)).setText(item.priceLabels);
    }
}
