/*
 * Adapts a list of bookmarks into rows that show a chapter name and a page number. Callers hand
 * over the list with setBookmarks, which refreshes the list view; getView then builds or reuses
 * each row. A bookmark's stored position is split by CartoonUtils into a chapter number and a page
 * number. The chapter label is chosen in this order: the bookmark summary, then the chapter name
 * from a cached header, then a formatted "chapter N" string.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonHeader;
import com.torbedor.iReader.cartoon.CartoonUtils;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.List;

import manager.HeaderManager;

/**
 * 书签列表适配器
 */
public class BookmarkAdapter extends BaseAdapter {
    /**
     * Stays null until setBookmarks is called; the count and item lookups treat null as an empty
     * list.
     */
    private List<BookMark> bookmarks;
    private Context context;
    private String bookId;

    public BookmarkAdapter(Context context, String bookId) {
        this.context = context;
        // Used in getView to build the header path when a bookmark has no summary.
        this.bookId = bookId;
    }

    public void setBookmarks(List<BookMark> bookmarks) {
        // Keeps the caller's list reference as is, so later changes to that list appear after the
        // next refresh.
        this.bookmarks = bookmarks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bookmarks == null ? 0 : bookmarks.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkViewHolder holder;
        // View-holder pattern: the two text views are looked up once per inflated row and reused
        // through the row's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cartoon_bookmark_item, null);
            holder = new BookmarkViewHolder();
            holder.chapterText = (TextView) convertView.findViewById(R.id.cartoon_bookmark_chap);
            holder.pageText = (TextView) convertView.findViewById(R.id.cartoon_bookmark_page);
            convertView.setTag(holder);
        } else {
            holder = (BookmarkViewHolder) convertView.getTag();
        }

        BookMark bookmark = bookmarks.get(position);
        // Index 0 is used as the chapter number and index 1 as the page number below.
        int[] openPos = CartoonUtils.parseOpenPosition(bookmark.position);

        // 尝试获取章节名称
        String chapterName = bookmark.summary;
        if (chapterName == null || "".equals(chapterName)) {
            String zyhPath = PATH.getZyhPath(bookId, String.valueOf(openPos[0]));
            // Example: with bookId "b1" and chapter 3, the header is looked up under the path
            // built from "b1" and "3"; if none is cached, the formatted chapter string with 3 is
            // shown instead.
            CartoonHeader header = HeaderManager.getInstance().getHeader(zyhPath);
            if (header != null) {
                chapterName = header.chapterName;
            } else {
                chapterName = String.format(IreaderApplication.getInstance().getString(R.string.cartoon_read_bookmark_chapter),
                        openPos[0]);
            }
        }

        holder.chapterText.setText(chapterName);
        holder.pageText.setText(String.format(
                IreaderApplication.getInstance().getString(R.string.cartoon_read_bookmark_page),
                openPos[1]));
        // Stored under a separate tag key so it does not replace the view holder kept in the plain
        // tag.
        convertView.setTag(R.id.tag_key, bookmark);

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a negative index, an index past the end, or a null list.
        return position >= 0 && bookmarks != null && position < bookmarks.size() ? bookmarks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to 0 under the same range checks as getItem.
        return position >= 0 && bookmarks != null && position < bookmarks.size() ? bookmarks.get(position).id : 0;
    }

    private class BookmarkViewHolder {
        TextView chapterText;
        TextView pageText;
    }
}
