package com.torbedor.iReader.local.filelocal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.bookmodel.LocalBookFile;

/**
 * The rows of the folder page of the local import screen: letter headers (no file), folders, and
 * book files with a tick box (isNew: ticked) or an "on the shelf" mark (checked). Each change of
 * the ticked count goes to the handler as message 808 with the count in arg1. The name of the file
 * the screen was opened for (bookName) shows in bold.
 */
public class LocalBookListAdapter extends BaseAdapter {

    private final Handler handler;
    private final LayoutInflater inflater;
    private ArrayList<LocalBookFile> books;
    private String bookName;
    private int selectedCount;

    /** The views of a header row. */
    public static class ItemHolder {
        public TextView labelText;
    }

    static class FileHolder {
        TextView nameView;
        TextView sizeView;
        TextView dateView;
        ImageView icon;
        CheckBox checkBox;
        TextView includeView;
    }

    LocalBookListAdapter(Handler handler, ArrayList<LocalBookFile> books, String bookName) {
        this.handler = handler;
        this.bookName = bookName;
        inflater = (LayoutInflater) IreaderApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setBooks(books);
    }

    ArrayList<LocalBookFile> getBooks() {
        return books;
    }

    LocalBookFile getBook(int position) {
        return books == null || position < 0 || position >= books.size() ? null : books.get(position);
    }

    /** The list view is told at once: rows it recycles by type would otherwise meet rows of the other type. */
    void setBooks(ArrayList<LocalBookFile> list) {
        books = list;
        countSelected();
        notifyDataSetChanged();
    }

    void updateBooks(ArrayList<LocalBookFile> list) {
        setBooks(list);
    }

    void setBookName(String name) {
        bookName = name;
    }

    /** removed ticked rows are gone (or no longer ticked). */
    void setSelectedState(int removed) {
        selectedCount = Math.max(0, selectedCount - removed);
        notifySelectionChanged();
    }

    void onItemsRemoved(int removed) {
        setSelectedState(removed);
    }

    void removeBook(LocalBookFile book) {
        if (books != null && books.remove(book) && book.isNew) {
            selectedCount--;
            notifySelectionChanged();
        }
    }

    void renameBook(LocalBookFile book, String newPath) {
        if (book != null && !TextUtils.isEmpty(newPath)) {
            book.load(new File(newPath), null);
            notifyDataSetChanged();
        }
    }

    /** Recounts the ticked rows after books changed state, and redraws. */
    void reload() {
        countSelected();
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    void refreshState() {
        reload();
    }

    void refreshReadState() {
        reload();
    }

    /** Sorts by 1 name (with letter headers), 2 time or 3 size, and keeps the order for next time. */
    void sortBy(int sortType) {
        Comparator<LocalBookFile> comparator = SortComparators.create(sortType, true);
        if (books != null && comparator != null) {
            for (int i = books.size() - 1; i >= 0; i--) {
                if (books.get(i).isHeader()) {
                    books.remove(i);
                }
            }
            Collections.sort(books, comparator);
            if (sortType == 1) {
                LocalBookOpener.getInstance().addLetterHeaders(books);
            }
        }
        SPHelper.getInstance().setInt("fileSortType", sortType);
        notifyDataSetChanged();
    }

    /** Ticks every book not on the shelf, or unticks all when all are ticked. */
    void toggleCheckAll() {
        int selectable = 0;
        if (books != null) {
            for (LocalBookFile book : books) {
                if (isSelectable(book)) {
                    selectable++;
                }
            }
        }
        boolean tick = selectedCount < selectable;
        if (books != null) {
            for (LocalBookFile book : books) {
                book.isNew = tick && isSelectable(book);
            }
        }
        reload();
    }

    void clearChecked() {
        if (books != null) {
            for (LocalBookFile book : books) {
                book.isNew = false;
            }
        }
        reload();
    }

    void exitEditMode() {
        clearChecked();
    }

    ArrayList<LocalBookFile> getCheckedBooks() {
        ArrayList<LocalBookFile> checked = new ArrayList<LocalBookFile>();
        if (books != null) {
            for (LocalBookFile book : books) {
                if (book.isNew && isSelectable(book)) {
                    checked.add(book);
                }
            }
        }
        return checked;
    }

    private static boolean isSelectable(LocalBookFile book) {
        return !book.isHeader() && !book.isDirectory() && !book.checked;
    }

    private void countSelected() {
        selectedCount = 0;
        if (books != null) {
            for (LocalBookFile book : books) {
                if (book.isNew && isSelectable(book)) {
                    selectedCount++;
                }
            }
        }
    }

    final void notifySelectionChanged() {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(808, selectedCount, 0));
        }
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return books.get(position).isHeader() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LocalBookFile book = books.get(position);
        if (book.isHeader()) {
            ItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.file_browser_label_layout, null);
                holder = new ItemHolder();
                holder.labelText = (TextView) convertView.findViewById(R.id.file_list_label_text);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.labelText.setText(book.author);
            return convertView;
        }
        FileHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_browser_edititem_index, null);
            holder = new FileHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.text);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.sizeView = (TextView) convertView.findViewById(R.id.item_type);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_size);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.selectBox);
            holder.includeView = (TextView) convertView.findViewById(R.id.tvinclude);
            convertView.setTag(holder);
        } else {
            holder = (FileHolder) convertView.getTag();
        }
        holder.nameView.setText(book.rootFolder || book.isDirectory() ? book.file.getName() : book.name);
        holder.nameView.getPaint().setFakeBoldText(book.file != null && book.file.getName().equals(bookName));
        holder.icon.setImageResource(book.isDirectory() ? R.drawable.file_type_folder : R.drawable.file_type_txt);
        holder.sizeView.setText(book.isDirectory() ? "" : Util.getFileSizeFormatStr(book.size));
        holder.dateView.setText(book.file == null ? "" : FilePathUtil.formatDate(book.file.lastModified()));
        holder.includeView.setVisibility(book.checked && !book.isDirectory() ? View.VISIBLE : View.INVISIBLE);
        holder.checkBox.setVisibility(isSelectable(book) ? View.VISIBLE : View.INVISIBLE);
        holder.checkBox.setChecked(book.isNew);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book.isNew = !book.isNew;
                selectedCount += book.isNew ? 1 : -1;
                notifySelectionChanged();
            }
        });
        return convertView;
    }
}
