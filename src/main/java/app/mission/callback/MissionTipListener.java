/*
 * Callbacks for loading, showing and closing mission tips, delivering the loaded tip list.
 */
package app.mission.callback;

import com.torbedor.iReader.active.bean.ActiveSimpleBean;

import java.util.List;

public interface MissionTipListener {

    void onTipError();

    void onTipLoading();

    void onTipsLoaded(List<ActiveSimpleBean> data);

    void onTipClosed();
}
