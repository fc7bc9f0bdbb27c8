/*
 * Reacts to the shelf's folder pager. When a page is selected, it logs a changefile event, shows
 * the folder name from classNames at the same index and refreshes that folder's data. The scroll
 * callbacks are left empty.
 */
package app.bookshelf;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BookShelfFragment owner;

    PageChangeListener(BookShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        BEvent.event("changefile");
        // position indexes classNames directly, so the pager's pages and classNames must keep the
        // same order and size.
        owner.folderNameView.setText(owner.classNames.get(position));
        owner.refreshFolder(); //更新当前文件夹的数据
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
