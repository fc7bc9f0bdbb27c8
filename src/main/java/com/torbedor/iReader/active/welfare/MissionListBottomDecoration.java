/*
 * Adds bottom space below only the last item of the mission detail list and finds that item
 * through the activity's adapter count.
 */
package com.torbedor.iReader.active.welfare;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;

class MissionListBottomDecoration extends RecyclerView.ItemDecoration {

    /**
     * 20 dp is converted to pixels once for each decoration instance, using the application
     * context.
     */
    private int bottomSpace = Util.dipToPixel(IreaderApplication.getInstance(), 20);
    final ActivityMissionDetail activity;

    MissionListBottomDecoration(ActivityMissionDetail activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view);
        // With 5 items, only adapter position 4 gets bottomSpace; every other item keeps an empty
        // offset.
        if (index == activity.adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, bottomSpace);
        }
    }
}
