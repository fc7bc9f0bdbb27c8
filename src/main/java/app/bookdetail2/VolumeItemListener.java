/*
 * Links the volume adapter's events to navigation and to the presenter. When onFooterBound is
 * reached from a row click, it reads the view's LinkCard tag, opens that book through
 * BookStoreFragmentManager and records a BEvent.gaEvent. onLoadMore and onRetry both call
 * loadBoxedSetBooks again, and the results come back through showChapterPage.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.LinkCard;
import app.bookdetail.LoadMoreAdapter2;

class VolumeItemListener implements LoadMoreAdapter2.LoadMoreListener {
    final BookVolumesFragment fragment;

    VolumeItemListener(BookVolumesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterBound(View view) {
        LinkCard card = (LinkCard) view.getTag();
        BookStoreFragmentManager.getInstance().startFragmentFromView(card.id, "", card.name, card.image, card.selected, null);
        BEvent.gaEvent("KORdetails", "KORdetails_morebooks", null, null);
    }

    @Override
    public void onLoadMore() {
        this.fragment.presenter.loadBoxedSetBooks();
    }

    @Override
    public void onRetry() {
        this.fragment.presenter.loadBoxedSetBooks();
    }
}
