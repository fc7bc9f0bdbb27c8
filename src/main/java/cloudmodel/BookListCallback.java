/*
 * Receives one page of a cloud book list: the items with the page count and the item count, or
 * the reason the page could not be had.
 */
package cloudmodel;

import java.util.List;

public interface BookListCallback<T> {
    void onSuccess(int code, List<T> list, int totalPages, int totalCount);

    void onFail(String message);
}
