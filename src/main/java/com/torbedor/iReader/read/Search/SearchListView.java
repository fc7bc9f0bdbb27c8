package com.torbedor.iReader.read.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of search hits. Pulling past its end asks the listener for the hits after the last
 * one (direction 2); pulling past its start asks for the hits before the first one (direction 3).
 */
public class SearchListView extends ListView {
    public interface SearchListViewListener {
        void onSlide(int direction, Object item);
    }

    private SearchListViewListener listener;

    public SearchListView(Context context) {
        super(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchListViewListener(SearchListViewListener listener) {
        this.listener = listener;
    }

    /** The hit shown at the top of the list. */
    public Object getSelection() {
        int first = getFirstVisiblePosition();
        return getAdapter() == null || first >= getAdapter().getCount() ? null : getAdapter().getItem(first);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && listener != null && getAdapter() != null && getAdapter().getCount() > 0) {
            if (scrollY > 0) {
                listener.onSlide(2, getAdapter().getItem(getAdapter().getCount() - 1));
            } else {
                listener.onSlide(3, getAdapter().getItem(0));
            }
        }
    }
}
