/*
 * Handles a tracked click on a picture in a form section. It tags the form item with a source-page
 * string built from its parent's id, then dispatches navigation by the item's value type.
 */
package app.bookdetail;

import android.view.View;
import android.widget.ImageView;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.nativeBookStore.model.FormSection;

class PictureClickListener extends HomeStoreAdapter.TrackedClickListener {
    final HomeStoreAdapter adapter;
    final FormSection.FormItem formItem;
    final ImageView cardView;

    PictureClickListener(HomeStoreAdapter adapter,
                         String pageId, int cardPosition,
                         FormSection.FormItem item,
                         ImageView cardView) {
        super(pageId, cardPosition);
        this.adapter = adapter;
        this.formItem = item;
        this.cardView = cardView;
    }

    @Override
    public void onTrackedClick(View v) {
        if (formItem != null) {
            // If the item has no parent, the tag ends right after the "picture_pi:" prefix.
            formItem.setPrePageInfo("pp:channel_pt:picture_pi:" +
                    ((formItem.getParent() == null) ? "" : formItem.getParent().mID));
        }
        StoreNavigator.dispatchItemClick(adapter.mChannelId,
                formItem.getValueType(),
                formItem,
                cardView);
    }
}
