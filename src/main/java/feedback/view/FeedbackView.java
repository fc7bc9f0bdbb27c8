/*
 * Declares the callbacks a feedback screen implements to show records, reply lists and submit
 * results, switch between loading, error, empty and content states, and handle retry and refresh.
 */
package feedback.view;

import com.torbedor.iReader.feedback.model.FeedbackRecordsBean;
import com.torbedor.iReader.feedback.model.FeedbackReplyTypeBean;

import java.util.List;

/**
 * 意见反馈View层
 */
public interface FeedbackView {
    void showRecords(FeedbackRecordsBean records);
    void showReplyTypes(List<FeedbackReplyTypeBean> replies);
    void showSubmitResult(String title, String message);
    void showLoading();
    void hideLoading();
    void showError(String title, String message);
    void onRetry();
    void onRefresh();
    void showEmpty();
    void showContent();
}
