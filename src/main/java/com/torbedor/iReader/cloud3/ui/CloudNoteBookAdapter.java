/*
 * Lists books that have uploaded notes, one row per CloudNote showing the cover, name, date and
 * note count. Callers add pages with appendItems, adjust or drop rows with updateItem, and flip
 * editMode, which hides the count. bindView shows a cached cover or a default one at once. When no
 * cover is cached it requests one, and CoverImageListener2 paints the result into that row's
 * CoverDrawable. Row clicks travel through NoteBookItemClickListener to whatever
 * NoteBookClickListener is set at click time.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.CoverDrawable;
import com.torbedor.iReader.cache.VolleyLoader;

import app.image.BitmapUtil;
import app.image.StringUtils;
import cloudmodel.CloudNote;

import java.util.ArrayList;

/**
 * 上传的笔记书籍列表
 */
public class CloudNoteBookAdapter extends BaseAdapter {
    private Context context;
    private boolean editMode;
    private ArrayList<CloudNote> items;
    NoteBookClickListener clickListener;


    /**
     * 把点击item中笔记内容的打开书籍的事件传递回去
     */
    public interface NoteBookClickListener {

        void onNoteClick(CloudNote item);
    }

    public void setClickListener(NoteBookClickListener listener) {
        this.clickListener = listener;
    }

    public CloudNoteBookAdapter(Context context) {
        this.context = context;
        this.editMode = false;
    }


    /**
     * The list is created on first call even when the argument is null. Adding at getCount()
     * appends to the end. Unlike clearSelection, this does not call notifyDataSetChanged.
     */
    public void appendItems(ArrayList<CloudNote> items) {
        if (this.items == null) {
            this.items = new ArrayList<CloudNote>();
        }

        if (items != null) {
            this.items.addAll(getCount(), items);
        }
    }

    public boolean toggleEditMode() {
        editMode = !editMode;
        return editMode;
    }

    /**
     * Rows are matched by bookId, so cloudNote.bookId must not be null, and only the first match
     * is updated. For example, an incoming noteCount of 0 removes that row. No
     * notifyDataSetChanged is issued here.
     */
    public void updateItem(CloudNote cloudNote) {
        int count = getCount();
        for (int pos = 0; pos < count; pos++) {
            CloudNote itemInList = (CloudNote) getItem(pos);
            if (cloudNote.bookId.equals(itemInList.bookId)) {
                itemInList.noteCount = cloudNote.noteCount;
                itemInList.state = cloudNote.state;
                if (itemInList.noteCount <= 0) {
                    removeItem(pos);
                }
                break;
            }
        }
    }

    private void removeItem(int pos) {
        if (items != null) {
            items.remove(pos);
        }
    }

    public void clearSelection() {
        // getCount returns 0 while items is null, so the loop never touches a null list.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            CloudNote item = items.get(i);
            item.selected = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteBookViewHolder holder;
        // A new row is inflated and its holder filled once; a recycled row gets its holder back
        // from the view tag.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = (LinearLayout) mInflater.inflate(R.layout.cloud_note_book_item, null);
            holder = new NoteBookViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.cloudNoteName);
            holder.dateView = (TextView) convertView.findViewById(R.id.cloudNoteBookTime);
            holder.countView = (TextView) convertView.findViewById(R.id.cloudNoteBookNum);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cloudNoteBookCover);
            holder.bgLayout = (LinearLayout) convertView.findViewById(R.id.lineBg);
        } else {
            holder = (NoteBookViewHolder) convertView.getTag();
        }
        CloudNote noteBookItem = (CloudNote) getItem(position);
        convertView.setTag(holder);
        bindView(holder, noteBookItem);
        return convertView;
    }

    class NoteBookViewHolder {
        TextView nameView;
        TextView countView;
        TextView dateView;
        ImageView coverView;
        LinearLayout bgLayout;
        CloudNote item; // 书籍item
    }

    private void bindView(NoteBookViewHolder holder, CloudNote item) {
        holder.countView.setText(String.valueOf(item.noteCount));
        holder.nameView.setText(PATH.getBookNameNoQuotation(item.name));
        // The timestamp is rendered as year-month-day, for example 2020-01-31 style text with no
        // time part.
        String bookDate = (String) DateFormat.format("yyyy-MM-dd", item.date);
        holder.dateView.setText(bookDate);
        holder.countView.setVisibility(editMode ? View.GONE : View.VISIBLE);

        final Bitmap defaultCover = VolleyLoader.getInstance().get(context,
                R.drawable.cover_default_new);
        String bookId = item.bookId;
        // The cover cache path is the cover directory plus the book name plus ".jpg", so books
        // with the same name share a cover file.
        String path = PATH.getCoverDir() + item.name + ".jpg";
        Bitmap bitmap = VolleyLoader.getInstance().getCachedBitmap(path);

        // The drawable starts with the default cover and whatever was cached, which may be
        // missing, so the row shows something before any download finishes.
        final CoverDrawable drawable = new CoverDrawable(context, item.name, defaultCover, bitmap,
                item.coverSize);
        holder.coverView.setImageDrawable(drawable);

        if (BitmapUtil.isMissing(bitmap)) {
            String url = "";
            // A URL is built only for a non-empty numeric bookId other than "0". For example,
            // "123" gets one, while "0" or "abc" leave the URL empty and only the cache path is
            // passed on.
            if (!StringUtils.isEmpty(bookId) && !bookId.equals("0")
                    && StringUtils.isNumeric(bookId)) {
                url = "http://cover.example/cps/v1/getCoverPic?bookId=" + bookId;
                url = URL.appendUserParams(url);
            }

            VolleyLoader.getInstance()
                    .get(url, path, new CoverImageListener2(this, drawable), defaultCover.getWidth(),
                            defaultCover.getHeight());
        }

        // A fresh listener is bound on every bind, so a recycled row always reports the item it
        // currently shows.
        holder.bgLayout.setOnClickListener(new NoteBookItemClickListener(this, item));

    }
}
