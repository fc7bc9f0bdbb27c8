/*
 * Toggles a like on one ActionItem: it adjusts the count stored in item.position, shows it,
 * reports the new state through the adapter callback and refreshes the row.
 */
package app.courtyard;

import android.view.View;
import android.widget.TextView;

import app.community.model.ActionItem;

class LikeClickListener implements View.OnClickListener
{

    final CourtyardPersonalAdapter adapter;
    final ActionItem item;
    final TextView countView;
    final int position;

    LikeClickListener(CourtyardPersonalAdapter adapter, ActionItem item, TextView countView, int position)
    {
        this.adapter = adapter;
        this.item = item;
        this.countView = countView;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // For example, an unliked item showing 4 becomes 5 with likePost(postId, true); tapping a
        // liked one goes back the other way.
        if (item.selected)
        {
            item.position--;
            countView.setText(String.valueOf(item.position));
            adapter.callback.likePost(item.postId, false);
        } else
        {
            item.position++;
            countView.setText(String.valueOf(item.position));
            adapter.callback.likePost(item.postId, true);
        }
        item.selected = !item.selected;

        // Detached so repeated taps on this view do nothing until the row is bound again.
        v.setOnClickListener(null);

        adapter.notifyItemChanged(position);
    }

}
