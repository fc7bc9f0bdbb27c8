/*
 * Handles a tap on a topic home row by passing the item and its value type to the store navigator,
 * with null for the other two arguments. It then logs an analytics event with the operation
 * click_first_topic and the topic's id and title as strings.
 */
package app.bookdetail;

import android.view.View;

import app.bookstore.StoreNavigator;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.nativeBookStore.model.TitleLinkItem;

class TopicClickListener implements View.OnClickListener {
    final SubjectHomeAdapter owner;
    final TitleLinkItem topic;

    TopicClickListener(SubjectHomeAdapter owner, TitleLinkItem topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        StoreNavigator.dispatchItemClick(null, topic.getValueType(), topic, null);
        //友盟打点统计
        BEvent.umEvent("topic_operation",
                UmengParams.buildParams(
                        "operation", "click_first_topic",
                        "topic_id", String.valueOf(topic.getID()),
                        "topic_name", String.valueOf(topic.getTitle())
                ));
    }
}
