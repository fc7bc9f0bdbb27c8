/*
 * Handles a click on one banner entry by passing the adapter's channel id, the entry's value type,
 * the entry itself and the holder's item view to StoreNavigator.dispatchItemClick, which chooses
 * where to navigate.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.nativeBookStore.model.BookSection;

class BannerItemClickListener implements View.OnClickListener {
    final HomeStoreAdapter adapter;
    final BookSection.SectionEntry sectionEntry;
    final CommonViewHolder holder;

    BannerItemClickListener(HomeStoreAdapter adapter, BookSection.SectionEntry entry, CommonViewHolder holder) {
        this.adapter = adapter;
        this.sectionEntry = entry;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        StoreNavigator.dispatchItemClick(adapter.mChannelId,
                sectionEntry.getValueType(),
                sectionEntry,
                holder.itemView);
    }
}
