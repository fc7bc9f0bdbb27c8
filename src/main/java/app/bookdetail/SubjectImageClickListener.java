/*
 * Tags the subject link item with a source-page string ending in its mId, then dispatches
 * navigation through StoreNavigator by the item's value type, passing the image view. Its click
 * code matches the subject cover handler line for line.
 */
package app.bookdetail;

import android.view.View;
import android.widget.ImageView;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.nativeBookStore.model.StoreLinkItem;

class SubjectImageClickListener implements View.OnClickListener {
    final HomeStoreAdapter adapter;
    final StoreLinkItem valueData;
    final ImageView cardView;

    SubjectImageClickListener(HomeStoreAdapter adapter, StoreLinkItem item, ImageView view) {
        this.adapter = adapter;
        valueData = item;
        cardView = view;
    }

    @Override
    public void onClick(View v) {
        if (valueData != null) {
            valueData.setPrePageInfo("pp:channel_pt:subject_pi:" + valueData.mId);
        }
        StoreNavigator.dispatchItemClick(
                adapter.mChannelId,
                valueData.getValueType(),
                valueData,
                cardView);
    }

}
