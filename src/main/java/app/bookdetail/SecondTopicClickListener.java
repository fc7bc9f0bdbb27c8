/*
 * Opens a topic page when a subject item is tapped, and logs the tap. The bundle marks the page as
 * titled and carries the topic id, and the page is started through the store fragment manager
 * under the number 12. The analytics event records the operation click_second_topic with the topic
 * id and title, each passed through String.valueOf so a null shows as "null".
 */
package app.bookdetail;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;
import com.torbedor.iReader.nativeBookStore.model.BannerItem2;

class SecondTopicClickListener implements View.OnClickListener {
    final SubjectAdapter owner;
    final BannerItem2 topic;

    SecondTopicClickListener(SubjectAdapter owner,BannerItem2 topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("TITLE", true);
        bundle.putString("ID", topic.getID());
        BookStoreFragmentManager.getInstance().startFragment(12, bundle);

        BEvent.umEvent("topic_operation", UmengParams.buildParams(
                "operation", "click_second_topic",
                "topic_id", String.valueOf(topic.getID()),
                "topic_name", String.valueOf(topic.getTitle())
        ));
    }
}
