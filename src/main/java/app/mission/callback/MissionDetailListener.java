/*
 * Callbacks for loading, showing and closing a mission detail, with position on success.
 */
package app.mission.callback;

import com.torbedor.iReader.active.bean.ActiveDetailBean;

public interface MissionDetailListener {

    void onDetailError();

    void onDetailLoading();

    void onDetailLoaded(int position, ActiveDetailBean bean);

    void onDetailClosed();
}
