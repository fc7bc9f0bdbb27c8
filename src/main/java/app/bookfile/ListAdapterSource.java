package app.bookfile;

import android.widget.BaseAdapter;

import app.bookmodel.LocalBookFile;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A list of local files shown by a list view. setItems keeps the loaded order, which resetItems
 * brings back before another sort; refreshItems puts the list in name order. Label rows (isNew)
 * head the runs of files they name.
 */
public abstract class ListAdapterSource extends BaseAdapter {

    protected ArrayList<LocalBookFile> items;

    private ArrayList<LocalBookFile> loaded;

    /** How many files the last batch task handled. */
    protected int count;

    public ArrayList<LocalBookFile> getItems() {
        return items;
    }

    public void setItems(ArrayList<LocalBookFile> books) {
        items = books;
        loaded = books == null ? null : new ArrayList<LocalBookFile>(books);
    }

    public void refreshItems() {
        if (items != null) {
            Collections.sort(items, new LocalBookFile.FileNameComparator());
        }
    }

    public void resetItems() {
        if (loaded != null && items != null) {
            ArrayList<LocalBookFile> kept = new ArrayList<LocalBookFile>();
            for (LocalBookFile f : loaded) {
                if (items.contains(f)) {
                    kept.add(f);
                }
            }
            items.clear();
            items.addAll(kept);
        }
    }

    public void updateItem(LocalBookFile book) {
        if (items == null || book == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            LocalBookFile f = items.get(i);
            if (f != null && f.getPath().equals(book.getPath())) {
                items.set(i, book);
                return;
            }
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The label row above the given row: the nearest row before it (or itself) marked isNew. */
    public LocalBookFile findLabelItem(LocalBookFile item) {
        int i = items == null ? -1 : items.indexOf(item);
        for (; i >= 0; i--) {
            if (items.get(i).isNew()) {
                return items.get(i);
            }
        }
        return item;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
