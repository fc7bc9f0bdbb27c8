/*
 * Click listener shared by all task rows. On each click it reads the adapter's current listener
 * and forwards the view, doing nothing if none is set.
 */
package app.mission.detail;

import android.view.View;

class ItemClickForwarder implements View.OnClickListener {
    final MissionRewardAdapter adapter;

    ItemClickForwarder(MissionRewardAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (adapter.onItemClickListener != null)
            adapter.onItemClickListener.onClick(v);
    }
}
