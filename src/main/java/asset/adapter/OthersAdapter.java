package asset.adapter;

import android.app.Activity;

import com.jhq.fenai.R;
import com.torbedor.iReader.ui.extension.view.CustomFontTextView;

import app.bookdetail.CommonViewHolder;
import asset.model.AssetCoinRecord;

/** The other coin records: note, time and amount. */
public class OthersAdapter extends AssetRowAdapter<AssetCoinRecord> {

    public OthersAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected AssetCoinRecord createBean() {
        return new AssetCoinRecord();
    }

    /** The page's empty view shows the failure, so the footer goes. */
    public void onFirstPageFailed() {
        hideLoadMore();
    }

    /** The footer shows the failure and offers a retry. */
    public void onNextPageFailed() {
        showLoadError();
    }

    @Override
    void bindRow(CommonViewHolder holder, AssetCoinRecord item) {
        holder.setText2(R.id.asset_item_name, item.note);
        holder.setText2(R.id.asset_item_time, item.createTime);
        ((CustomFontTextView) holder.findView(R.id.asset_item_price)).setText(item.priceLabels);
    }
}
