/*
 * Handles taps on the authorization prompt by opening the stored URL online with user parameters
 * appended.
 */
package app.bookdetail2;

import android.view.View;

import com.torbedor.iReader.Entrance.Online;
import com.torbedor.iReader.app.URL;

class AuthClickListener implements View.OnClickListener
{
    final String url;
    final ChannelFragment fragment;

    AuthClickListener(ChannelFragment fragment, String s)
    {
        super();
        this.fragment = fragment;
        this.url = s;
    }

    @Override
    public void onClick(View v)
    {
        // Set before leaving so that the fragment's next onResume reloads the channel.
        fragment.needRefresh = true;
        Online.openOnlineWithOptions(URL.appendUserParams(url), -1, null, false);
        fragment.showSettingDialog();
    }
}
