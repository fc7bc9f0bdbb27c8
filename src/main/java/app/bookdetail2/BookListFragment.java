/*
 * Shows a paged list of books for a section id or, when no section id is given, for a search
 * keyword, with a title bar and a loading/error panel. setupList builds a SectionBookLoader
 * presenter and the adapter and asks for page 1. The presenter answers through the SimpleListView
 * callbacks, and each of them posts one of this package's small Runnables to the application
 * handler, which checks isActivityGone before touching views. Reaching the adapter's loading row
 * requests the next page, and the error panel's retry starts over from page 1.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BookInfo;
import com.torbedor.iReader.nativeBookStore.model.TextLayoutHolder;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail.BookListAdapter;
import app.bookstore.list.SectionBookLoader;
import app.ui.callback.SimpleListView;
import app.ui.decoration.MoreListItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookListFragment extends BaseBackFragment implements BookListAdapter.BookListListener, SimpleListView {

    BookListAdapter adapter;
    SectionBookLoader presenter;
    /**
     * This argument key's name is also the default paramKey handed to the loader.
     */
    public static String sectionIdKey = "mSectionid";
    public static String keywordKey = "mKeyword";
    public static String channelIdKey = "channel_id";
    private String title;
    private String sectionId;
    /**
     * This tracking string from the arguments is sent along with page 1 loads, both in setupList
     * and on retry.
     */
    String prePageInfo;
    private String topicId;
    View loadingView;
    ImageView loadingImage;
    TextView loadingText;
    View loadingProgress;
    private RecyclerView recyclerView;
    /**
     * This cache is shared with every BookListAdapter built here. It is set to null in onDetach,
     * so an adapter rebuilt by showBooks after that receives null.
     */
    private Map<Integer, TextLayoutHolder> models;
    /**
     * Holds the last page requested. It starts at 1, is pre-incremented by onLoadingShown, and is
     * set back to 1 by resetPage.
     */
    int page = 1;
    /**
     * Records whether the id given to the loader is a section id or a keyword; onCreate switches
     * it to keywordKey.
     */
    private String paramKey = sectionIdKey;

    public BookListFragment() {
        models = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            sectionId = arguments.getString(sectionIdKey);
            // With no section id, the keyword serves as both the loader id and the title shown in
            // the title bar.
            if (sectionId == null) {
                paramKey = keywordKey;
                sectionId = arguments.getString(keywordKey);
                title = sectionId;
            } else {
                title = arguments.getString("TITLE_NAME");
            }

            // If the argument is absent, this falls back to an empty string rather than null.
            prePageInfo = arguments.getString("PrePageInfo", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // After the first call, rootView is reused, so the list and its loaded pages survive and
        // page 1 is not requested again. The reused view is returned as is, without passing
        // through attachGestureLayout again.
        if (rootView != null) {
            view = rootView;
        } else {
            rootView = inflater.inflate(R.layout.more_list, container, false);
            // initViews must run before setupList, because setupList uses the recyclerView that
            // initViews finds.
            initViews();
            setupList();
            view = attachGestureLayout(rootView);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page title is stored under the key "id".
        String id = this.getPageTitle2();
        outState.putSerializable("id", id);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On any restore with saved state, the fragment removes itself instead of rebuilding.
        // commitAllowingStateLoss keeps the commit from throwing if state has already been saved.
        if (savedInstanceState != null) {
            FragmentManager fM = getFragmentManager();
            FragmentTransaction tr = fM.beginTransaction();
            tr.remove(this);
            tr.commitAllowingStateLoss();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.more_list_recyclerview);
        ZYTitleBar titleBar = (ZYTitleBar) findView(R.id.public_top);
        titleBar.addStatusBarPadding();
        titleBar.getTitleView().setTextSize(17);
        titleBar.setTitleText(title);
        loadingView = findView(R.id.layout_loading_anim);
        loadingImage = (ImageView) findView(R.id.loading_anim_image);
        loadingText = (TextView) findView(R.id.loading_anim_txt);
        loadingProgress = findView(R.id.loading_progress);
        // The title bar icon pops the top fragment through TitleBarClickListener.
        titleBar.setIconOnClickListener(new TitleBarClickListener(this));
    }

    private void setupList() {
        recyclerView.setHasFixedSize(true);

        ExceptionLinearLayoutManager layoutManager = new ExceptionLinearLayoutManager(IreaderApplication.getInstance());
        recyclerView.setLayoutManager(layoutManager);
        // The loader receives the id together with the key saying whether that id is a section or
        // a keyword.
        presenter = new SectionBookLoader(this, sectionId, paramKey);
        adapter = new BookListAdapter(this, models);

        // page is reset to 1 and requested with prePageInfo before the adapter is attached to the
        // list.
        resetPage();
        presenter.loadPageWithTrack(page, prePageInfo);
        recyclerView.setAdapter(adapter);
        // The decoration adds only a 0.5dp divider, converted to pixels; all its other insets are
        // 0.
        recyclerView.addItemDecoration(new MoreListItemDecoration(IreaderApplication.getInstance(), 0, 0, 0, 0, Util.dipToPixel(IreaderApplication.getInstance(), 0.5f)));
    }

    @Override
    public void onLoadingShown() {
        // The pre-increment moves page 1 on to a request for page 2, and so on for each time the
        // loading row appears.
        presenter.loadPage(++page);
    }

    @Override
    public void onItemClick(View v) {
        // Each item view's tag must be its BookInfo; the id, cover, name and author for the detail
        // page are read from it.
        BookInfo bookInfo = (BookInfo) v.getTag();
        String bookId = String.valueOf(bookInfo.getId());
        BEvent.umEvent("booklist_more_operation", UmengParams.buildParams("operation", "click_book", "book_id", String.valueOf(bookId), "list_id", sectionId, "list_name", title));

        // The trailing string tags the source as this book list together with its section id.
        BookStoreFragmentManager.getInstance().startFragmentFromViewWithPage(bookId,
                bookInfo.getCover(), bookInfo.getName(), bookInfo.getAuthor(), bookInfo.isKrForbid(), "pp:booklist_pt:pt_pi:" + sectionId, v);
        BEvent.gaEvent("NativeStoreActivity", "bookdetail", "bookdetail_more_" + bookId, null);
    }

    @Override
    public void showItemsError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Posts ShowLoadingRunnable, which shows the panel with only the progress spinner.
            IreaderApplication.getInstance().getHandler().post(new ShowLoadingRunnable(this));
        }
    }

    @Override
    public void hideItemsError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Posts ShowErrorRunnable3, which turns the panel into the error message and makes it
            // tappable to retry.
            IreaderApplication.getInstance().getHandler().post(new ShowErrorRunnable3(this));
        }
    }

    @Override
    public void setItemsEmpty(boolean empty) {
        // Forwards the flag to the adapter's loading-row switch. It is skipped until setupList has
        // made the adapter.
        if (adapter != null && !isActivityGone()) {
            adapter.setShowLoading(empty);
        }
    }

    @Override
    public void onLoginClick() {
        if (presenter != null && adapter != null) {
            // Requests the current page again without changing page, then clears the empty state.
            presenter.loadPage(page);
            this.setItemsEmpty(false);
        }
    }

    @Override
    public void refreshItems() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Posts HideLoadingRunnable, which clears the panel's image and hides the panel.
            IreaderApplication.getInstance().getHandler().post(new HideLoadingRunnable(this));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the shared cache and detaches the presenter when the fragment leaves its activity.
        models = null;
        if (presenter != null) {
            presenter.detach();
        }
    }

    final void resetPage() {
        page = 1;
    }

    /**
     * Only the posted Runnables call this. replace=true comes from addItems via
     * ReplaceBooksRunnable and calls appendItems, while replace=false comes from setItems via
     * AppendBooksRunnable and calls the adapter's setItems.
     */
    void showBooks(boolean replace, List<BookInfo> newBooks) {

        // Builds and attaches an adapter if none exists yet, using the current models map.
        if (adapter == null) {
            adapter = new BookListAdapter(this, models);
            recyclerView.setAdapter(adapter);
        }

        // A null or empty page switches off the adapter's has-more flag, but the list is still
        // passed on to the adapter below.
        if (newBooks == null || newBooks.size() == 0) {
            adapter.setHasMore(false);
        }

        if (replace) {
            adapter.appendItems(newBooks);
        } else {


            adapter.setItems(newBooks);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setItemsLoading(boolean state) {
        if (adapter != null) {
            // The flag goes unchanged to the adapter's setHasMore, through the handler; nothing is
            // posted before an adapter exists.
            IreaderApplication.getInstance().getHandler().post(new SetLoadMoreEndRunnable(this, state));
        }
    }

    @Override
    public void addItems(List<BookInfo> result) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            IreaderApplication.getInstance().getHandler().post(new ReplaceBooksRunnable(this, result));
        }
    }

    @Override
    public void setItems(List<BookInfo> result) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            IreaderApplication.getInstance().getHandler().post(new AppendBooksRunnable(this, result));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page id. The screen event is
        // sent only while this fragment is on top.
        BEvent.umOnPageStart(getPageId());
        if (isTopFragment()) {
            BEvent.gaSendScreen("MoreListFragment");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BEvent.umOnPageEnd(getPageId());
    }

    @Override
    public String getStatPageName() {
        return "MoreListFragment";
    }


    @Override
    public String getPageId() {
        return "store_booklist_page";
    }
}
