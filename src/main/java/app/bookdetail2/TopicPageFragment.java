/*
 * Topic list page built on ChannelFragment with a SubjectBookListPresenter and the subject title.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import app.bookstore.list.BasePresenter;
import app.bookstore.list.CommentPresenter;
import app.bookstore.list.SubjectBookListPresenter;

public class TopicPageFragment extends ChannelFragment {
    @Override
    protected BasePresenter createPresenter() {
        return new SubjectBookListPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base view setup, which must have set titleBar.
        titleBar.setTitleRes(R.string.subject);
    }

    @Override
    public CommentPresenter getDataLoader() {
        // Created lazily once: the page_show event with this channel id is sent only on creation,
        // and the loader is fixed to the subject channel with pages of 5 items.
        if (dataLoader == null) {
            dataLoader = new CommentPresenter(this, channelId);
            BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "store_topic_second_page", "topic_id", String.valueOf(channelId))
            );
            dataLoader.setChannel("subject");
            dataLoader.setPageSize(5);
        }
        return dataLoader;
    }
}
