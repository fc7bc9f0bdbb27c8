/*
 * Receives banner item clicks from a BannerLayout and ignores them; the adapter it holds is never
 * read here.
 */
package app.bookdetail;

import com.torbedor.iReader.nativeBookStore.ui.view.BannerLayout;

class BannerPageChangeListener implements BannerLayout.OnBannerItemClickListener {
    final HomeStoreAdapter adapter;

    BannerPageChangeListener(HomeStoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        // No action on banner item click
    }
}
