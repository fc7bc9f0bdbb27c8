/*
 * A dialog that lists the user's book lists. Tapping one adds the carried books to it, and a
 * create button switches to a creation dialog. The first page comes from the constructor. When
 * hasMore is set, a loading footer is added, and scrolling to the end fetches further pages of 10
 * through BookListApi. The loading, hasMore, page and reConnectView state is shared with the
 * listener classes, and request results are posted back to the main thread through handler.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jhq.fenai.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.CustomDialog;

import java.util.ArrayList;

/**
 * Dialog that lets the user pick a book list to add books to
 */
public class AddToBookListDialog extends CustomDialog {
    ListView listView;
    BaseAdapter adapter;
    final BookListCallback listener;
    ArrayList<BookListInfo> items;
    View loadingView;
    AnimationDrawable loadingAnimation;
    LinearLayout reConnectView;
    private View.OnClickListener reConnectClickListener;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * True while a page request is out; the scroll listener will not start another until it is
     * cleared.
     */
    boolean loading;
    /**
     * Passed unchanged as the book argument to addBooks and to CreateBookListDialog.
     */
    String[] excludedNames;
    boolean hasMore;
    /**
     * Page number sent with the next page request.
     */
    int page;
    /**
     * Bound to the context's main looper; every result coming back from a request is posted
     * through it.
     */
    Handler handler;

    public AddToBookListDialog(Context context, BookListInfo[] bookLists, String[] excludedNames, boolean hasMore, BookListCallback listener) {
        super(context, R.style.book_list__dialog_default);
        this.items = new ArrayList<>();
        this.loadingView = null;
        this.loadingAnimation = null;
        this.loading = false;
        this.hasMore = false;
        this.page = 1;
        this.adapter = new BookListAdapter(this);
        this.reConnectClickListener = new ReconnectClickListener(this);
        this.scrollListener = new LoadMoreScrollListener(this);
        this.listener = listener;
        // Height is 247.5dp converted to pixels, the same value used again for the center view in
        // initViews.
        this.setSize(-1, Util.dipToPixel(context, 247.5F));
        // Must be assigned before initViews, which uses it to decide whether to add the footer.
        this.hasMore = hasMore;
        // Worked example: with hasMore true, page goes from 1 to 11 before any request; with
        // hasMore false it stays at 1.
        if (this.hasMore) {
            this.page += 10;
        }

        this.context = context;
        this.excludedNames = excludedNames;
        this.handler = new Handler(context.getMainLooper());
        // A null array leaves the list empty.
        if (bookLists != null) {
            int length = bookLists.length;

            for(int i = 0; i < length; ++i) {
                BookListInfo item = bookLists[i];
                this.items.add(item);
            }
        }

        // Runs last because it reads hasMore, the adapter and the listeners set above.
        this.initViews();
    }

    /**
     * Puts the footer back into loading mode: the animation runs, the load-more row is visible and
     * the reconnect row is hidden.
     */
    private void notifyUserInteraction() {
        this.loadingAnimation.start();
        this.loadingView.findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
        this.reConnectView.setVisibility(View.GONE);
    }

    /**
     * Posted to the main looper so callers on any thread can use it.
     */
    final void showLoadError() {
        this.handler.post(new ShowLoadErrorRunnable(this));
    }

    private void initViews() {
        // The base dialog's title and bottom bars are hidden, because the center view is replaced
        // with this dialog's own layout.
        this.barLayout.setVisibility(View.GONE);
        this.buttomLayout.setVisibility(View.GONE);
        this.setAnimation(R.style.Animation_menuAnim);
        this.loadingView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.online_loading_prompt_view, null);
        this.loadingAnimation = (AnimationDrawable)this.loadingView.findViewById(R.id.online_loading_prompt_view__image).getBackground();
        this.reConnectView = (LinearLayout)this.loadingView.findViewById(R.id.reConnection);
        this.reConnectView.setOnClickListener(this.reConnectClickListener);
        LinearLayout contentView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.book_list__add_to_book_list_dialog, null, false);
        ImageView closeButton = (ImageView)contentView.findViewById(R.id.book_list__add_to_book_list_dialog__close);
        closeButton.setOnClickListener(new CloseDialogClickListener(this));
        this.listView = (ListView)contentView.findViewById(R.id.book_list__add_to_book_list_dialog__list);
        // The footer is added only when more pages exist; without it, the loading and reconnect
        // views are never on screen.
        if (this.hasMore) {
            this.listView.addFooterView(this.loadingView);
        }

        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new BookListItemClickListener(this));
        this.listView.setOnScrollListener(this.scrollListener);
        View createButton = contentView.findViewById(R.id.book_list__add_to_book_list_dialog__create);
        createButton.setOnClickListener(new OpenCreateDialogClickListener(this));
        this.replaceCenterView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dipToPixel(this.getContext(), 247.5F)));
    }

    /**
     * Shared by the scroll-to-end trigger and the reconnect click.
     */
    final void loadNextPage() {
        this.notifyUserInteraction();
        this.requestBookLists();
    }

    private void requestBookLists() {
        // Set before the request so a scroll event that arrives meanwhile does not start a second
        // request.
        this.loading = true;
        // Requests type 3, the current page, 10 per page.
        BookListApi.BookListCallbacks.getInstance().requestBookLists(3, this.page, 10, new LoadBookListsCallback(this));
    }
}
