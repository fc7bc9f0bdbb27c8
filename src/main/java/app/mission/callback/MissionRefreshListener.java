/*
 * Callbacks a mission list uses to report removed or loaded items, layout and scroll measurements,
 * task state changes and refreshes.
 */
package app.mission.callback;

import com.torbedor.iReader.active.bean.MissionDetailItemBean;

import java.util.List;

public interface MissionRefreshListener {

    void onItemRemoved(int position);

    void onItemsLoaded(List<MissionDetailItemBean> beans);

    void onLayoutChanged(int progressBarTop, int viewTop, int viewHeight, int scrollY);

    void onTaskStateChanged(int newState);

    void onRefresh();
}
