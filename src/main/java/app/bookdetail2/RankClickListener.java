/*
 * Click handler for the sort button that logs a ChatStory rank_button event and then runs the
 * wrapped listener, which StoryPageFragment supplies as its SortToggleClickListener.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class RankClickListener implements View.OnClickListener {
    final StoryPageFragment f;
    final View.OnClickListener listener;

    RankClickListener(StoryPageFragment storyPageFragment, View.OnClickListener listener) {
        f = storyPageFragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        BEvent.gaEvent("ChatStory", "rank_button", null, null);
        listener.onClick(view);
    }
}
