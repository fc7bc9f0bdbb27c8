package feedback.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.feedback.model.FeedbackRecordsBean;
import com.torbedor.iReader.feedback.model.FeedbackReplyTypeBean;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import feedback.adapter.FeedbackRecordAdapter;
import feedback.adapter.LineItemDecoration;
import feedback.view.FeedbackView;
import presenter.FeedbackPresenter;

import java.util.List;

/**
 * Shows the entry screen with a list of earlier feedback. The shared input area is inflated as the
 * header of a vertical history list, so new feedback is written above the records. onViewCreated
 * requests the first history page and logs a page-show event. showRecords appends each page and
 * hides the load-more footer once the last page arrives, and MainRecordCallback asks for more. In
 * this fragment showLoading handles a successful submit, onRetry a failed one, and hideLoading
 * shows the list's load error.
 */
public class FeedbackMainFragment extends FeedbackBaseFragment implements FeedbackView {
    private FeedbackRecordAdapter historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void createPresenter() {
        presenter = new FeedbackPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Gestures are switched off before the layout is attached.
        setGestureEnabled(false);
        attachGestureLayout(inflater.inflate(R.layout.feedback_main_layout, container, false));
        initMainViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadHistory();

        BEvent.umEvent("page_show",
                UmengParams.buildParams("page_name", "me_account_service_page"));
    }

    private void initMainViews() {
        ZYTitleBar titleBar = rootView.findViewById(R.id.public_title);
        titleBar.setTitleRes(R.string.slide_feedback);

        RecyclerView historyList = rootView.findViewById(R.id.feedback_history_list);

        historyList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        historyList.addItemDecoration(new LineItemDecoration());

        // Inflated without a parent and set as the adapter header; initViews gets this view rather
        // than rootView because the input widgets live in it.
        View topView = View.inflate(getContext(), R.layout.feedback_main_top_item_layout, null);
        historyAdapter = new FeedbackRecordAdapter(getActivity());
        historyAdapter.setHeaderView(topView);
        historyList.setAdapter(historyAdapter);
        historyAdapter.setLoadMoreListener(new MainRecordCallback(this));
        initViews(topView);
    }

    @Override
    public boolean onBackKeyPressed(int keycode, KeyEvent event) {
        // Only delegates; the base class turns the back key into goBack.
        return super.onBackKeyPressed(keycode, event);
    }

    @Override
    public void submitFeedback(String content, List<String> paths) {
        // New feedback carries no id, unlike the detail screen's reply.
        presenter.submitNewFeedback(content, paths);
    }

    @Override
    public void showRecords(FeedbackRecordsBean recordsBean) {
        // Defaults to true when the response has no page info, so the footer stays. For example,
        // current_page 3 of page_count 3 gives false and hides the footer, while 2 of 3 keeps it.
        boolean hasMore = true;
        if (recordsBean.page != null) {
            int count = recordsBean.page.page_count;
            int page = recordsBean.page.current_page;
            hasMore = (page < count);
        }
        // The new rows are appended before the footer decision.
        historyAdapter.appendData(recordsBean.data);
        if (!hasMore) {
            historyAdapter.hideLoadMore();
        }

    }

    @Override
    public void showReplyTypes(List<FeedbackReplyTypeBean> replyTypes) {
    }

    @Override
    public void hideLoading() {
        // Here a load failure is shown as the history adapter's load-error state.
        historyAdapter.showLoadError();
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showSubmitResult(String path, String url) {
        sendImageResult(true, path, url);
    }

    @Override
    public void showError(String path, String url) {
        sendImageResult(false, path, url);
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {
        // 提交成功
        APP.hideProgressDialog();
        APP.showToast(R.string.feedback_post_success_tip);
        // After a successful submit, the input is cleared, the history list and the presenter's
        // history state are reset, and the list reloads from the start.
        clearInput();
        historyAdapter.resetRecords();
        presenter.resetHistory();
        presenter.loadHistory();
        // Empties the feedback directory, where ImageSaveTask wrote the compressed pictures.
        FILE.deleteFilesInDirectory(PATH.getFeedbackDir());
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRetry() {
        // 提交失败
        APP.hideProgressDialog();
        APP.showToast(R.string.feedback_post_failure_tip);
    }

    @Override
    public String getPageId() {
        return null;
    }
}
