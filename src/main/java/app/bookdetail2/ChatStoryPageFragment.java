/*
 * Single-page variant of the chat story list that adds a write button and records where the user
 * came from. onCreate reads the source name before any view exists, so the inherited initViews can
 * tag the adapter with it, and then sends a ChatStoryList AppsFlyer event; tapping the write
 * button sends ChatStoryWrite with the same source.
 */
package app.bookdetail2;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.HashMap;
import java.util.Map;

public class ChatStoryPageFragment extends StoryPageFragment {
    private FloatingActionButton writeButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing argument bundle and an empty fromPage value both fall back to the source name
        // unknow.
        if (args != null) {
            sourceName = args.getString("fromPage");
            if (TextUtils.isEmpty(sourceName)) {
                sourceName = "unknow";
            }
        } else {
            sourceName = "unknow";
        }
        trackListView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_story_single_page_layout;
    }

    @Override
    protected void initViews() {
        writeButton = (FloatingActionButton) findView(R.id.store_chat_write_fab);
        writeButton.setTag(1);
        writeButton.setOnClickListener(new WriteClickListener(this));
        // The button is wired before super.initViews, which sets up the shared list, title and
        // sort views.
        super.initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the parent, the screen is reported whenever this is the top fragment, whatever
        // the title setting.
        if (isTopFragment()) {
            BEvent.gaSendScreen("StorySinglePageFragment");
        }
    }

    @Override
    public String getStatPageName() {
        return "StorySinglePageFragment";
    }


    private void trackListView() {
        Map<String, Object> map = new HashMap<>();
        map.put("af_content_type", sourceName);
        AppsFlyerLib.getInstance().trackEvent(IreaderApplication.getInstance(), "ChatStoryList", map);
    }

    final void trackWriteClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("af_content_type", sourceName);
        AppsFlyerLib.getInstance().trackEvent(IreaderApplication.getInstance(), "ChatStoryWrite", map);
    }
}
