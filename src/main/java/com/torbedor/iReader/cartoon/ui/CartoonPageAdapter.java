/*
 * List adapter holding a flat list of comic pages, bracketed by a head and a tail placeholder that
 * display the neighbouring chapter. The list is built in order: onFirst seeds [head, tail],
 * setItems inserts real pages after head and addItems before tail. onLast and onNext drop head or
 * tail. Placeholders are told apart only by pageIndex equal to Integer.MIN_VALUE or MAX_VALUE, so
 * real pages must not carry those values. getView reuses CartoonPageView rows and asks pageLoader
 * for every real page it binds.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonHeader.CartoonPageInfo;
import com.torbedor.iReader.cartoon.CartoonPageLoader2;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.cartoon.view.CartoonPageView.CartoonPageCallback;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class CartoonPageAdapter extends BaseAdapter implements ChapterNavigator {

    private Context context;

    private CartoonPageLoader2 pageLoader;
    private CartoonPageCallback reloadListener;
    private Observable observer;

    private List<CartoonPageInfo> pages;
    /**
     * Single sentinel instances, re-added by every onFirst call.
     */
    private CartoonPageInfo headPlaceholder;
    private CartoonPageInfo tailPlaceholder;

    public void setObserver(Observable observer) {
        this.observer = observer;
    }

    public CartoonPageAdapter(Context context,
                              CartoonPageLoader2 pageLoader,
                              CartoonPageCallback listener) {
        this.context = context;
        this.pageLoader = pageLoader;
        this.reloadListener = listener;

        this.pages = new ArrayList<>();
        this.headPlaceholder = new CartoonPageInfo(null);
        this.headPlaceholder.pageIndex = Integer.MIN_VALUE;
        this.tailPlaceholder = new CartoonPageInfo(null);
        this.tailPlaceholder.pageIndex = Integer.MAX_VALUE;
    }


    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartoonPageView cartoonView;

        // Only newly created rows get padding, the reload callback, gestures off and observer
        // registration; reused rows already carry them.
        if (convertView == null) {
            cartoonView = new CartoonPageView(context);

            cartoonView.setPadding(0, Util.dipToPixel2(context, 2), 0, Util.dipToPixel2(context, 2));
            cartoonView.setReloadListener(reloadListener);
            cartoonView.setGestureEnable(false);

            if (observer != null) {
                observer.addObserver(cartoonView);
            }

        } else {
            cartoonView = (CartoonPageView) convertView;
        }

        // Clamps position into the current list bounds.
        if (position < 0) {
            position = 0;
        } else if (position >= pages.size()) {
            position = pages.size() - 1;
        }

        CartoonPageInfo pageInfo = pages.get(position);
        ViewGroup.LayoutParams lpm = cartoonView.getLayoutParams();
        if (lpm == null) {
            // Match-parent width and wrap-content height for rows that have no layout params yet.
            lpm = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            cartoonView.setLayoutParams(lpm);
        }

        cartoonView.setTag(R.id.tag_key, pageInfo);
        // Head shows the chapter before the first loaded one and is sized to the full display so
        // it fills a screen.
        if (pageInfo.pageIndex == Integer.MIN_VALUE) { // 开始
            cartoonView.showAdjacentChapter(getFirstChapterIndex() - 1);

            lpm.width = DeviceInfor.DisplayWidth(context);
            lpm.height = DeviceInfor.DisplayHeight(context);

        } else if (pageInfo.pageIndex == Integer.MAX_VALUE) { // 结束
            // Tail shows the chapter after the last loaded one, also at full display size.
            cartoonView.showAdjacentChapter(getPageIndex() + 1);

            lpm.width = DeviceInfor.DisplayWidth(context);
            lpm.height = DeviceInfor.DisplayHeight(context);

        } else { // 设置view的数据
            // Real pages take their stored size and are bound before loadPage is requested.
            lpm.width = pageInfo.width;
            lpm.height = pageInfo.height;

            cartoonView.setPageInfo(pageInfo);
            pageLoader.loadPage(pageInfo, 11);
        }
        return cartoonView;
    }


    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return pages.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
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
            CartoonPageInfo info =pages.get(pages.size() - 1);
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
    public int findChapterIndex(int chapterIndex, int type) {
        if (pages != null && pages.size() > 0) {
            int count = pages.size();
            CartoonPageInfo pageInfo;
            for (int i = 0; i < count; i++) {
                pageInfo = pages.get(i);
                if (pageInfo.pageIndex == type) {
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
