package cloudmodel;

import java.util.ArrayList;

/**
 * Told the result of a cloud request about notes and bookmarks: the items it gave (the note data
 * of a book, the notebooks, the deleted keys...) or the error code when it failed.
 */
public interface BookmarkQueryCallback {
    void onSuccess(ArrayList list);

    void onFail(int err);
}
