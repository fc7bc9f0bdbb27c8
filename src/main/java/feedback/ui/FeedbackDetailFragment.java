/*
 * Shows a single feedback thread, picked by the "fb_id" argument: its replies appear in a vertical
 * list under the shared input area, and follow-ups are sent for that id. onCreateView builds the
 * views and asks the presenter for the detail. The presenter answers through the FeedbackView
 * callbacks: showReplyTypes fills the list, showEmpty shows a load error, and showSubmitResult and
 * showError pass upload outcomes to sendImageResult. A successful submit is handled in showContent
 * and a failed one in onRefresh.
 */
package feedback.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.CommonFragmentActivityBase;
import com.torbedor.iReader.feedback.model.FeedbackRecordsBean;
import com.torbedor.iReader.feedback.model.FeedbackReplyTypeBean;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;

import feedback.adapter.FeedbackReplyAdapter;
import feedback.adapter.ItemSpacingDecoration;
import feedback.view.FeedbackView;
import presenter.FeedbackPresenter;

import java.util.List;

public class FeedbackDetailFragment extends FeedbackBaseFragment implements FeedbackView {
    private FeedbackReplyAdapter recordAdapter;
    /**
     * Package-visible so DetailRecordCallback can reload with it; stays 0 when no arguments
     * arrive.
     */
    int feedbackId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the fragment pops itself off the store's fragment stack and leaves
        // feedbackId at 0.
        if (arguments == null) {
            BookStoreFragmentManager.getInstance().popFragment();
        } else {
            feedbackId = arguments.getInt("fb_id");
            // The host activity's swipe gesture is switched off for this screen; onDestroy calls
            // refreshGuesture on the same activity type.
            if (getActivity() instanceof CommonFragmentActivityBase) {
                ((CommonFragmentActivityBase) getActivity()).setGuestureEnable(false);
            }
        }
    }

    @Override
    public void createPresenter() {
        presenter = new FeedbackPresenter(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        attachGestureLayout(inflater.inflate(R.layout.feedback_detail_layout, container, false));
        // initDetailViews reads rootView, so it runs after the layout is attached.
        initDetailViews();
        // The first replies are requested as soon as the views exist.
        presenter.loadDetail(feedbackId);
        return rootView;
    }

    @Override
    public void submitFeedback(String content, List<String> paths) {
        presenter.submitFeedback(feedbackId, content, paths);
    }

    private void initDetailViews() {
        ZYTitleBar titleBar = rootView.findViewById(R.id.public_title);
        titleBar.setTitleRes(R.string.slide_feedback);
        titleBar.getLeftIconView().setOnClickListener(new BackClickListener(this));
        // The shared picture strip, edit field and send button live inside this screen's root
        // layout.
        initViews(rootView);
        rootView.findViewById(R.id.feedback_record_title_text).setVisibility(View.GONE);
        View view = rootView.findViewById(R.id.feedback_main_top_root_layout);
        view.setBackgroundColor(getResources().getColor(R.color.public_white));

        RecyclerView recordList = rootView.findViewById(R.id.feedback_detail_record_list);
        recordList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recordList.addItemDecoration(new ItemSpacingDecoration());
        recordAdapter = new FeedbackReplyAdapter(getActivity());
        recordList.setAdapter(recordAdapter);
        // Paging requests from the adapter reload the detail for feedbackId through
        // DetailRecordCallback.
        recordAdapter.setLoadMoreListener(new DetailRecordCallback(this));
    }

    @Override
    public void showRecords(FeedbackRecordsBean recordsBean) {

    }

    @Override
    public void showReplyTypes(List<FeedbackReplyTypeBean> replyTypes) {
        recordAdapter.showReplies(replyTypes);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {
        // An empty result is shown as the adapter's load-error state.
        recordAdapter.showLoadError();
    }

    @Override
    public void showSubmitResult(String path, String url) {
        // Upload outcomes go through sendImageResult, so handleMessage adds the picture or shows
        // the error toast.
        sendImageResult(true, path, url);
    }

    @Override
    public void showError(String path, String url) {
        sendImageResult(false, path, url);
    }

    @Override
    public void showContent() {
        // 提交成功
        APP.hideProgressDialog();
        APP.showToast(R.string.feedback_post_success_tip);
        // After a successful submit, the input is cleared, the reply list is put back into
        // load-more state, the presenter's detail state is reset and the thread is loaded again.
        clearInput();
        recordAdapter.showLoadMore();
        presenter.resetDetail();
        presenter.loadDetail(feedbackId);
        // Empties the feedback directory, where ImageSaveTask wrote the compressed pictures.
        FILE.deleteFilesInDirectory(PATH.getFeedbackDir());
    }

    @Override
    public void showLoading() {

    }

    /**
     * Here this callback handles a failed submit: it hides the dialog SendClickListener opened and
     * shows the failure toast.
     */
    @Override
    public void onRefresh() {
        // 提交失败
        APP.hideProgressDialog();
        APP.showToast(R.string.feedback_post_failure_tip);

    }

    @Override
    public void onRetry() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already released the picture adapter and the presenter; the reply
        // adapter is refreshed only if the views were built.
        if (recordAdapter != null) {
            recordAdapter.refresh();
        }
        if (getActivity() instanceof CommonFragmentActivityBase) {
            ((CommonFragmentActivityBase) getActivity()).refreshGuesture();
        }
    }

    @Override
    public String getPageId() {
        return null;
    }
}
