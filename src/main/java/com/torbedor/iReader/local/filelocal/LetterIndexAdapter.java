package com.torbedor.iReader.local.filelocal;

import android.content.Context;

import com.jhq.fenai.R;
import com.torbedor.iReader.local.fileindex.FolderListAdapter;

import java.util.ArrayList;

import app.bookmodel.LocalBookFile;

/**
 * The jump grid over the folder list in name order: the folders label, then the letters; a cell
 * leads to the header row that carries its label.
 */
class LetterIndexAdapter extends FolderListAdapter {

    private LocalBookListAdapter books;

    LetterIndexAdapter(Context context) {
        super(context);
        String[] withDir = new String[labels.length + 1];
        withDir[0] = context.getString(R.string.dir);
        System.arraycopy(labels, 0, withDir, 1, labels.length);
        labels = withDir;
    }

    void bindBooks(LocalBookListAdapter adapter) {
        books = adapter;
    }

    @Override
    public int findPosition(String label) {
        ArrayList<LocalBookFile> list = books == null ? null : books.getBooks();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LocalBookFile item = list.get(i);
                if (item.isHeader() && label.equalsIgnoreCase(item.author)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
