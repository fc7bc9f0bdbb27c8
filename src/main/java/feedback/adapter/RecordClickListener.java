/*
 * Opens FeedbackDetailFragment for a tapped record. It reads the FeedbackItemBean stored as the
 * view tag, puts its fb_id into a Bundle under "fb_id", and pushes the fragment into
 * feedback_root_layout through BookStoreFragmentManager.
 */
package feedback.adapter;

import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.feedback.model.FeedbackItemBean;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import feedback.ui.FeedbackDetailFragment;

class RecordClickListener implements View.OnClickListener {

    final FeedbackRecordAdapter adapter;

    RecordClickListener(FeedbackRecordAdapter mAdapter) {
        adapter=mAdapter;
    }

    @Override
    public void onClick(View v) {
        FeedbackItemBean feedbackItemBean = (FeedbackItemBean) v.getTag();


        //跳到详情页
        Bundle bundle=new Bundle();
        bundle.putInt("fb_id",feedbackItemBean.fb_id);

        FeedbackDetailFragment f=new
                FeedbackDetailFragment();
        BookStoreFragmentManager.getInstance().pushFragment(R.id.feedback_root_layout,f,bundle);
    }
}
