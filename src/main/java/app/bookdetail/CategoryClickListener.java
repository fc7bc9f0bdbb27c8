/*
 * Navigates from a category or link tile through StoreNavigator. When the tile's value type is
 * exactly "category", it also records a category-click event carrying the tile's value as its id
 * and its text as its name.
 */
package app.bookdetail;

import android.view.View;
import android.widget.ImageView;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.model.StoreLinkItem;

class CategoryClickListener implements View.OnClickListener {
    final HomeStoreAdapter adapter;
    final StoreLinkItem valueData;
    final ImageView cardView;

    CategoryClickListener(HomeStoreAdapter adapter, StoreLinkItem item, ImageView view) {
        this.adapter = adapter;
        valueData = item;
        cardView = view;
    }

    @Override
    public void onClick(View v) {
        StoreNavigator.dispatchItemClick(
                adapter.mChannelId,
                valueData.getValueType(),
                valueData,
                cardView);
        // The event is logged only after dispatch has returned, and only for the "category" value
        // type; other link types navigate without logging.
        if (valueData.getValueType().equals("category")) {
            BEvent.umEvent("category_operation", UmengParams.buildParams(
                    "operation", "click_category",
                    "category_id", valueData.getValue(),
                    "category_name", valueData.getText()));
        }
    }
}
