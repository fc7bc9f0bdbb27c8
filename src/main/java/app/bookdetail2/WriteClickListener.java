/*
 * Write button handler that calls PluginFactory.startChatStory with the fragment's activity, then
 * logs a ChatStory clickpersonal event and the fragment's AppsFlyer ChatStoryWrite event.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.plugin.PluginFactory;

class WriteClickListener implements View.OnClickListener {
    final ChatStoryPageFragment f;

    WriteClickListener(ChatStoryPageFragment chatStoryPageFragment) {
        f = chatStoryPageFragment;
    }

    @Override
    public void onClick(View view) {
        PluginFactory.startChatStory(f.getActivity(), 2,null);
        BEvent.gaEvent("ChatStory", "clickpersonal", null, null);
        f.trackWriteClick();
    }
}
