/*
 * Loads one store category with up to three books per group and keeps it for a BookFeeView, along
 * with the group the user selected. load sends the request and CategoryDetailListener fills the
 * category field and clears the request flags when it answers. selectIndex and getChapter read
 * that category, so they have nothing to work on until a response has been parsed.
 */
package app.bookstore.list;

import logging.ErrorLogger;
import app.ui.callback.BookFeeView;
import com.torbedor.iReader.nativeBookStore.model.BookGroupItem;
import com.torbedor.iReader.nativeBookStore.model.ItemGroup2;
import com.torbedor.iReader.nativeBookStore.model.StoreSection;
import com.torbedor.iReader.tools.RequestUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CategoryDetailPresenter {
    /**
     * Written by CategoryDetailListener; null until a response parses.
     */
    StoreSection category;
    BookFeeView view;
    private String categoryId;
    private int selectedIndex = 0;
    /**
     * Remembers the flag of the last load call so the listener can pass it on to the view.
     */
    boolean showLoading = false;
    boolean loading = false;
    /**
     * Guards against overlapping requests; load sets it and the listener clears it.
     */
    AtomicBoolean requesting = new AtomicBoolean(false);

    public CategoryDetailPresenter(BookFeeView view) {
        this.view = view;
    }

    public void setView(BookFeeView view) {
        this.view = view;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void load(boolean showLoading) {
        String url;
        // Only one request runs at a time; calls made while one is pending do nothing.
        if (requesting.compareAndSet(false, true)) {
            this.showLoading = showLoading;
            // Calls the view without a null check, so load must not be called after detach.
            view.setFeeLoading(this.showLoading);
            this.loading = true;
            url = "https://api.store.example/store/category?id=" + categoryId + "&book_num=3";
            RequestUtil.onGetData(showLoading, url, new CategoryDetailListener(this));
        }
    }

    public void selectIndex(int index) {
        // Out-of-range or negative indexes, and calls before a category has loaded, leave the
        // selection unchanged and do not touch the view.
        if (this.category != null && this.category.getItems() != null && index < this.category.getItems().size() && index >= 0) {
            this.selectedIndex = index;
            ItemGroup2 itemGroup2 = this.category.getItems().get(index);
            view.showFeeInfo(itemGroup2);
        }
    }

    public BookGroupItem getChapter(int index) {
        BookGroupItem bookGroupItem = null;
        try {
            // Any failure, such as no category yet or an index out of range, is swallowed and
            // gives null.
            bookGroupItem = this.category.getItems().get(getSelectedIndex()).getItems().get(index);
        } catch (Exception e) {
        }
        return bookGroupItem;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public StoreSection getCategory() {
        return this.category;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void detach() {
        this.view = null;
    }

    StoreSection parseCategory(String json) {
        try {
            JSONObject response = new JSONObject(json);
            response.optInt("code");
            response.optString("msg");
            // A missing body throws and is logged; a missing category object gives null without
            // logging.
            JSONObject categoryJson = response.optJSONObject("body").optJSONObject("category");
            if (categoryJson != null) {
                return StoreSection.fromJson(categoryJson);
            }
            return null;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
