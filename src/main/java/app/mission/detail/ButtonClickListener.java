/*
 * Forwards any click on a detail row's action button to the adapter's MissionActionListener, and
 * does nothing when no listener is set.
 */
package app.mission.detail;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final MissionDetailAdapter adapter;

    ButtonClickListener(MissionDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onButtonClick(v);
        }
    }
}
