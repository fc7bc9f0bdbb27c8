/*
 * Opens the task detail screen for a tapped task row. The task comes from the row's tag, which the
 * adapter sets on every bind, and is passed as the "task_info" extra. The screen is started for a
 * result with request code 103, the value MissionRewardFragment checks before refreshing. A slide
 * transition and an analytics event carrying the task id and name follow.
 */
package welfare;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.active.bean.MissionRewardTaskBean;
import com.torbedor.iReader.active.welfare.ActivityMissionDetail;
import com.torbedor.iReader.tools.Util;

import com.jhq.fenai.R;

class TaskClickListener implements View.OnClickListener {
    final MissionRewardFragment fragment;

    TaskClickListener(MissionRewardFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        MissionRewardTaskBean activityBean = (MissionRewardTaskBean)v.getTag();
        Intent intent = new Intent(v.getContext(), ActivityMissionDetail.class);
        intent.putExtra("task_info", activityBean);
        fragment.startActivityForResult(intent, 103);
        // Must run right after the start call so that the transition applies to this screen
        // change.
        Util.overridePendingTransition(fragment.getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        BEvent.umEvent("activity_operation",
                UmengParams.buildParams("operation", "click_task_item",
                        "activity_id", String.valueOf(activityBean.id),
                        "activity_name", activityBean.name));
    }
}
