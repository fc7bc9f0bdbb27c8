/*
 * Shows a book's order records and, for a chosen record, either starts a single-chapter
 * download-info request or opens a detail fragment. initViews sets up the adapter and loading
 * helper, and initData reads bookId and starts ChapterListLoader.loadChapters. The
 * ChapterListCallback and DownloadCallback methods post Record* tasks to the application handler,
 * and those tasks update views only while isActivityGone is false. RecordItemClickListener
 * decides, per record, between calling the download loader and pushing AssetBookDetailFragment.
 */
package asset.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.nativeBookStore.ui.common.ExceptionLinearLayoutManager;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import app.bookdetail2.CommonFragmentBase;

import asset.adapter.AssetRecordAdapter;
import asset.callback.ChapterListCallback;
import asset.callback.DownloadCallback;
import asset.data.ChapterListLoader;
import asset.data.DownloadChapterLoader;
import asset.model.AssetOrderRecord;

import java.util.List;

public class AssetRecordFragment extends CommonFragmentBase implements ChapterListCallback, DownloadCallback {

    private RecyclerView recyclerView;

    /**
     * 加载圈
     */

    LoadingErrorHelper loadingHelper;

    AssetRecordAdapter adapter;

    /**
     * Package-visible so RecordItemClickListener and RecordRetryClickListener can call
     * loadChapters; it is detached in onDestroy.
     */
    ChapterListLoader recordPresenter;

    /**
     * Used by RecordItemClickListener for records whose count is 1; its results arrive through
     * this fragment's DownloadCallback methods.
     */
    DownloadChapterLoader orderPresenter;

    String bookId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as the book detail screen. Views come from the base-class rootView,
        // and initViews runs before initData so that adapter and loadingHelper exist before
        // results are posted.
        View root = inflater.inflate(R.layout.fragment_asset_book_detail_layout, container, false);
        attachGestureLayout(root);
        initViews();
        initData();
        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Only bookId is read here; each record's rowKey is passed on later, when a detail
            // fragment is pushed.
            bookId = bundle.getString("bookId");
        }

        if (TextUtils.isEmpty(bookId)) {
            BookStoreFragmentManager.getInstance().popFragment();
        }

        recordPresenter = new ChapterListLoader(this, bookId);

        // Requests the first batch; later batches come through RecordItemClickListener.onLoadMore
        // and onRetry.
        recordPresenter.loadChapters();

        orderPresenter = new DownloadChapterLoader(this);

    }

    private void initViews() {
        ZYTitleBar titleBar = (ZYTitleBar) rootView.findViewById(R.id.public_title);
        titleBar.setTitleRes(R.string.asset_record_title);
        titleBar.getLeftIconView().setOnClickListener(new RecordBackClickListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.asset_recycler_view);

        ExceptionLinearLayoutManager mLinearLayoutManager = new ExceptionLinearLayoutManager(this.getContext());

        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new AssetRecordAdapter(this.getActivity());
        // The footer shows load-more until RecordListUpdateTask receives a result with refresh
        // false.
        adapter.showLoadMore();
        recyclerView.setAdapter(adapter);

        loadingHelper = LoadingErrorHelper.bind((ViewStub) rootView.findViewById(R.id.loading_error_view_stub),
                new RecordRetryClickListener(this));

        adapter.setLoadMoreListener(new RecordItemClickListener(this));

    }

    @Override
    public void onItemsLoaded(List<AssetOrderRecord> chapters, boolean refresh) {
        // RecordListUpdateTask runs later on the application handler, appends the records and
        // updates loadingHelper with the item count.
        IreaderApplication.getInstance().getHandler().post(new RecordListUpdateTask(this, chapters, refresh));
    }

    @Override
    public void onLoadFailed(boolean loadMore) {
        // loadMore true selects loadingHelper's error view, and false selects the adapter's inline
        // error.
        IreaderApplication.getInstance().getHandler().post(new RecordLoadStateTask(this, loadMore));
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recordPresenter.detach();
        recordPresenter = null;
        orderPresenter.detach();
        orderPresenter = null;
    }

    @Override
    public void hideProgress() {
        IreaderApplication.getInstance().getHandler().post(new RecordHideProgressTask(this));
    }

    @Override
    public void onDownloadFailed() {
        IreaderApplication.getInstance().getHandler().post(new RecordErrorToastTask(this));
    }
}
