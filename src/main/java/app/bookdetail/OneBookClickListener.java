/*
 * Handles a tracked click on a titled section header. It picks a source-page tag from the view
 * type of the row that follows, then dispatches navigation using the item's subtitle as the
 * dispatch key, along with the holder's item view.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.nativeBookStore.model.TitledItem;

class OneBookClickListener extends HomeStoreAdapter.TrackedClickListener {
    final HomeStoreAdapter adapter;
    final TitledItem titledItem;
    final int itemPosition;
    final CommonViewHolder holder;

    OneBookClickListener(HomeStoreAdapter adapter,
                         String pageId,
                         int cardPosition,
                         TitledItem item,
                         int itemPosition,
                         CommonViewHolder holder) {
        super(pageId, cardPosition);
        this.adapter = adapter;
        this.titledItem = item;
        this.itemPosition = itemPosition;
        this.holder = holder;
    }

    @Override
    public void onTrackedClick(View v) {
        if (titledItem != null) {
            // Stays 0 when itemPosition is not below the list size; otherwise the next row's view
            // type chooses the tag's middle token.
            int nextViewType = 0;
            if (itemPosition < adapter.mItems.size()) {
                nextViewType = adapter.getItemViewType(itemPosition + 1);
            }
            // Types 2, 4, 16 and 17 map to onebook, manybooksdiacount, imagetext and
            // imagetextlist, and any other type, including 0, maps to manybooks; e.g. type 16 with
            // id 9 gives "pp:channel_pt:imagetext_pi:9".
            switch (nextViewType) {
                case 2:
                    titledItem.setPrePageInfo("pp:channel_pt:onebook_pi:" + titledItem.mID);
                    break;
                case 4:
                    titledItem.setPrePageInfo("pp:channel_pt:manybooksdiacount_pi:" + titledItem.mID);
                    break;
                case 16:
                    titledItem.setPrePageInfo("pp:channel_pt:imagetext_pi:" + titledItem.mID);
                    break;
                case 17:
                    titledItem.setPrePageInfo("pp:channel_pt:imagetextlist_pi:" + titledItem.mID);
                    break;
                default:
                    titledItem.setPrePageInfo("pp:channel_pt:manybooks_pi:" + titledItem.mID);
                    break;
            }
        }
        // Unlike the other handlers, this one passes the subtitle rather than a value type as the
        // dispatch key.
        StoreNavigator.dispatchItemClick(adapter.mChannelId,
                titledItem.getSubtitle(),
                titledItem,
                holder.itemView);
    }
}
