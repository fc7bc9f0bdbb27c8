/*
 * Receives the choice made in the password-setting prompt. When the tag is Boolean true it opens
 * ActivitySettingAbroad with a slide animation; any other tag does nothing.
 */
package app.bookdetail2;

import android.content.Intent;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.setting.ui.ActivitySettingAbroad;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

class SettingDialogCallback implements Listener_CompoundChange
{
    final ShowSettingDialogTask task;

    SettingDialogCallback(ShowSettingDialogTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onCompoundChangeListener(View v, CharSequence text,
                                         int which, Object tag) {
        if ((tag instanceof Boolean)
                && (((Boolean) tag).booleanValue())) {
            // The activity is reached through the task's fragment, so the fragment must still be
            // attached when the choice arrives.
            Intent intent = new Intent(this.task.fragment.getActivity(),
                    ActivitySettingAbroad.class);
            this.task.fragment.getActivity().startActivity(intent);
            // The custom slide transition is applied right after startActivity, which makes it
            // replace the default transition for this launch.
            Util.overridePendingTransition(this.task.fragment.getActivity(),
                    R.anim.anim_slide_item_in, R.anim.anim_slide_item_out);
        }
    }
}
