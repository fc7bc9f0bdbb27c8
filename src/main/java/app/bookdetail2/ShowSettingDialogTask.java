/*
 * Runs two seconds after showSettingDialog schedules it. It shows a prompt with the choices from
 * the store_to_setting array, and SettingDialogCallback handles the result.
 */
package app.bookdetail2;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.SimpleMsgDialogUtil;

class ShowSettingDialogTask implements Runnable {

    final ChannelFragment fragment;

    ShowSettingDialogTask(ChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The callback keeps a reference to this task so it can reach the fragment's activity.
        SimpleMsgDialogUtil.showMsgSelectDialog(fragment.getActivity(), APP
                        .getString(R.string.tts_dlg_restmind_title),
                APP.getString(R.string.store_to_setting_password), R.array.store_to_setting,
                new SettingDialogCallback(this));
    }
}
