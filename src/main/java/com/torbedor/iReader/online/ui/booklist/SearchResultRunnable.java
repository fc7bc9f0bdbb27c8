/*
 * Applies one page of search results after checking that it answers the current keyword and the
 * next expected page. A non-empty page sets the title's book count, switches to state 2, records
 * the page and appends the books. An empty or null first page shows a zero count and state 3. An
 * empty later page counts as a load-more failure and keeps the results already shown.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.online.ui.booklist.BookListApi.Response;

class SearchResultRunnable implements Runnable {

    SearchResultRunnable(SearchCallback searchCallback, String keyword, int page, Response result) {
        this.owner = searchCallback;
        this.keyword = keyword;
        this.page = page;
        this.result = result;
    }

    public void run() {
        // For an old keyword or a different page nothing changes, including isLoading, so the
        // request still in flight keeps the layout busy.
        if (owner.layout.keyword.equals(keyword) && owner.layout.currentPage + 1 == page) {
            owner.layout.isLoading = false;
            owner.layout.loadingView.stop();
            if (result != null && ((BookItem[]) result.data).length != 0) {
                ((TextView) owner.layout.titleView.findViewById(R.id.common_right_content_tv)).setText(String.format(owner.layout.getContext().getString(R.string.book_list__general_title__book_count), new Object[] {
                    Integer.valueOf(result.total)
                }));
                owner.layout.showState(2);
                // currentPage takes the page number the server reports, not the one that was
                // requested.
                owner.layout.currentPage = result.page;
                // For example, page 3 of pageCount 3 makes hasMore false, which hides the footer
                // below and stops scroll-triggered loads.
                owner.layout.hasMore = result.page < result.pageCount;
                int length = ((BookItem[]) result.data).length;
                for (int i = 0; i < length; i++) {
                    BookItem book = ((BookItem[]) result.data)[i];
                    owner.layout.searchResults.add(book);
                }

                if (!owner.layout.hasMore)
                    owner.layout.footerView.setVisibility(View.GONE);
                owner.layout.resultAdapter.notifyDataSetChanged();
            } else if (owner.layout.currentPage == 0) {
                ((TextView) owner.layout.titleView.findViewById(R.id.common_right_content_tv)).setText(String.format(owner.layout.getContext().getString(R.string.book_list__general_title__book_count), new Object[] {
                    Integer.valueOf(0)
                }));
                owner.layout.showState(3);
            } else {
                // Earlier results stay in the list; only the load-more footer reacts.
                owner.layout.onLoadMoreFailed();
            }
        }
    }

    final SearchCallback owner;
    final String keyword;
    final int page;
    final Response result;
}
