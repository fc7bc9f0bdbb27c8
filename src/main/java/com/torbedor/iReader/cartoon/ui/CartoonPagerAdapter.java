/*
 * Pager adapter over the same placeholder-bracketed page list as the list adapter, with one page
 * per screen. instantiateItem takes a view from recycledViews or builds one, binds it by entry
 * kind and adds it to the container. destroyItem detaches the view and pushes it back for reuse.
 * isPageRecyclable and getPagePosition are plain helpers, not overrides, for rebinding views whose
 * tagged page has gone stale and for answering position queries. The list methods mirror the list
 * adapter's order: onFirst, then setItems and addItems, then onLast and onNext.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.cartoon.CartoonHeader.CartoonPageInfo;
import com.torbedor.iReader.cartoon.CartoonPageLoader2;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.cartoon.view.CartoonPageView.CartoonPageCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

public class CartoonPagerAdapter extends PagerAdapter implements ChapterNavigator {

    private Context context;

    private CartoonPageLoader2 pageLoader;
    private CartoonPageCallback reloadListener;
    private Observable observer;
    /**
     * Used as a stack: push and poll both act on the head, so the most recently destroyed view is
     * reused first.
     */
    private LinkedList<View> recycledViews = new LinkedList<View>();

    private List<CartoonPageInfo> pages;
    private CartoonPageInfo headPlaceholder;
    private CartoonPageInfo tailPlaceholder;


    public CartoonPagerAdapter(Context context,
                               CartoonPageLoader2 pageLoader,
                               CartoonPageCallback listener) {
        this.context = context;
        this.reloadListener = listener;
        this.pageLoader = pageLoader;

        this.pages = new ArrayList<CartoonPageInfo>();
        headPlaceholder = new CartoonPageInfo(null);
        headPlaceholder.pageIndex = Integer.MIN_VALUE;
        tailPlaceholder = new CartoonPageInfo(null);
        tailPlaceholder.pageIndex = Integer.MAX_VALUE;
    }

    public void setObserver(Observable observer) {
        this.observer = observer;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.push(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CartoonPageView cartoonView = (CartoonPageView) recycledViews.poll();
        // An empty stack yields null, so a fresh view is built and registered with observer once;
        // reused views keep both settings.
        if (cartoonView == null) {
            cartoonView = new CartoonPageView(context);
            cartoonView.setReloadListener(reloadListener);
            if (observer != null) {
                observer.addObserver(cartoonView);
            }
        }

        CartoonPageInfo pageInfo = pages.get(position);
        // The tag records which entry the view shows, which isPageRecyclable later checks.
        cartoonView.setTag(R.id.tag_key, pageInfo);
        if (pageInfo.pageIndex == Integer.MIN_VALUE) { // 开始
            // Head shows the chapter before the first loaded page, and tail the chapter after the
            // last.
            cartoonView.showAdjacentChapter(getFirstChapterIndex() - 1);
            container.addView(cartoonView);

        } else if (pageInfo.pageIndex == Integer.MAX_VALUE) { // 结束
            cartoonView.showAdjacentChapter(getPageIndex() + 1);
            container.addView(cartoonView);

        } else { // 设置view的数据
            cartoonView.setPageInfo(pageInfo);
            container.addView(cartoonView);
            // The page is loaded after the view is in the container.
            pageLoader.loadPage(pageInfo, 11);
        }
        return cartoonView;
    }


    // 页面标记无效时按当前位置重新绑定数据
    public boolean isPageRecyclable(int position, Object object) {
        if (object == null) {
            return false;
        }

        boolean invalid = false;

        CartoonPageView cartoonView = (CartoonPageView) object;
        CartoonPageInfo tagPageInfo = (CartoonPageInfo) cartoonView.getTag(R.id.tag_key);

        if (CartoonUtils.isPageIndexInvalid(tagPageInfo)) {
            int count = getCount() - 1;
            if (position >= 0 && position < count) {
                CartoonPageInfo pageInfo = pages.get(position);
                if (pageInfo != null && pageInfo.chapter != null) {
                    cartoonView.setPageInfo(pageInfo);
                    cartoonView.setTag(R.id.tag_key, pageInfo);
                    pageLoader.loadPage(pageInfo, 11);
                }
            }

            if (tagPageInfo != null && tagPageInfo.pageIndex == Integer.MAX_VALUE) {
                invalid = true;
            }
        }

        return invalid;
    }


    /**
     * PageAdaper -> ViewPager
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }


    /**
     * Reports POSITION_NONE outside 0..count-1 and POSITION_UNCHANGED otherwise; object is not
     * consulted.
     */
    public int getPagePosition(int position, Object object) {
        if (position < 0 || position >= getCount()) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }


    @Override
    public void onFirst() {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        pages.clear();
        pages.add(headPlaceholder);
        pages.add(tailPlaceholder);
    }

    @Override
    public void onLast() {
        if (pages != null && pages.size() > 0) {
            if (pages.get(0).pageIndex == Integer.MIN_VALUE) { // 删除开始
                pages.remove(0);
            }
        }
    }

    @Override
    public void onNext() {
        if (pages != null && pages.size() > 0) {
            if (pages.get(pages.size() - 1).pageIndex == Integer.MAX_VALUE) { // 删除结束
                pages.remove(pages.size() - 1);
            }
        }
    }

    @Override
    public void setItems(List<CartoonPageInfo> items) {
        if (items != null && pages != null && pages.size() > 0) {
            if (pages.get(0).pageIndex == Integer.MIN_VALUE) { // 开始
                pages.addAll(1, items);
            } else {
                pages.addAll(0, items);
            }
        }
    }

    @Override
    public void addItems(List<CartoonPageInfo> items) {
        if (items != null && pages != null && pages.size() > 0) {
            if (pages.get(pages.size() - 1).pageIndex == Integer.MAX_VALUE) { // 结束
                pages.addAll(pages.size() - 1, items);
            } else {
                pages.addAll(items);
            }
        }
    }

    @Override
    public void onPrevious() {
        if (pages != null && pages.size() > 0) {
            pages.clear();
        }
    }


    @Override
    public int getCurrentIndex() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public int getFirstChapterIndex() {
        if (pages != null && pages.size() > 0) {
            CartoonPageInfo info = pages.get(0);
            if (info.pageIndex == Integer.MIN_VALUE && pages.size() > 1) {
                info = pages.get(1);
            }
            if (info.pageIndex != Integer.MIN_VALUE && info.pageIndex != Integer.MAX_VALUE && info.chapter != null) {
                return info.chapter.chapterId;
            }
        }
        return -1;
    }

    @Override
    public int getPageIndex() {
        if (pages != null && pages.size() > 0) {
            CartoonPageInfo info = pages.get(pages.size() - 1);
            if (info.pageIndex == Integer.MAX_VALUE && pages.size() > 1) {
                info = pages.get(pages.size() - 2);
            }
            if (info.pageIndex != Integer.MIN_VALUE && info.pageIndex != Integer.MAX_VALUE && info.chapter != null) {
                return info.chapter.chapterId;
            }
        }
        return -1;
    }


    @Override
    public int findChapterIndex(int chapterIndex, int pageType) {
        if (pages != null && pages.size() > 0) {
            int count = pages.size();
            CartoonPageInfo pageInfo;
            for (int i = 0; i < count; i++) {
                pageInfo = pages.get(i);
                if (pageInfo.pageIndex == pageType) {
                    if (pageInfo.chapter != null) {
                        if (pageInfo.chapter.chapterId == chapterIndex) {
                            return i;
                        }
                    }
                }
            }
        }

        return -1;
    }


    @Override
    public CartoonPageInfo getChapterAt(int index) {
        int count = getCurrentIndex();
        if (index >= 0 && index < count) {
            return pages.get(index);
        }
        return null;
    }


    @Override
    public void replaceItems(List<CartoonPageInfo> items) {
        if (items != null) {
            this.pages = items;
        }
    }

    @Override
    public List<CartoonPageInfo> getItems() {
        return pages;
    }

}
