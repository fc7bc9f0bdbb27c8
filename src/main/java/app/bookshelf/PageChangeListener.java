package app.bookshelf;

import android.support.v4.view.ViewPager;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BookShelfFragment owner;

    PageChangeListener(BookShelfFragment a) {
        owner = a;
    }

    @Override
    public void onPageScrolled(int p1, float p2, int p3) {

    }

    @Override
    public void onPageSelected(int p1) {
        BEvent.event("changefile");
        // folderNames must hold an entry for every page index; a missing index throws before the
        // refresh runs.
        owner.folderNameView.setText(owner.classNames.get(p1));
        owner.refreshFolder(); //更新当前文件夹的数据
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
