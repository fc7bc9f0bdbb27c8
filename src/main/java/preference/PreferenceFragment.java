package preference;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.net.OnHttpsEventListener;

import java.util.HashMap;
import java.util.Map;

import app.bookdetail2.BaseBackFragment;

/**
 * The reading preference asked for on the first run: books for him or for her. The choice is kept
 * ("pref_set_is_male", which picks the starter books) and sent to the store; then the screen the
 * app was opened for ("intentParams") follows. Skip keeps the default (for her).
 */
public class PreferenceFragment extends BaseBackFragment implements View.OnClickListener {

    static final String PREFERENCE_URL = "https://api.bookstore.example/store/preference/set";

    private int fragmentId;

    public void setFragmentId(int id) {
        fragmentId = id;
    }

    public String getFragmentTag() {
        return "preference_" + fragmentId;
    }

    @Override
    public String getPageId() {
        return "preference_set";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_preference, container, false);
        rootView.findViewById(R.id.preference_male).setOnClickListener(this);
        rootView.findViewById(R.id.preference_female).setOnClickListener(this);
        rootView.findViewById(R.id.preference_skip).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preference_skip) {
            BEvent.gaEvent("bootpage", "preference", "skip", null);
        } else {
            boolean male = id == R.id.preference_male;
            SPHelper.getInstance().setBoolean("pref_set_is_male", male);
            Map<String, String> params = new HashMap<String, String>();
            params.put("gender", male ? "male" : "female");
            params.put("tags", "");
            RequestUtil.onPostData(false, PREFERENCE_URL, params, new OnHttpsEventListener() {
                @Override
                public void onHttpEvent(int event, Object data) {
                }
            });
            BEvent.gaEvent("bootpage", "preference", male ? "man" : "women", null);
        }
        openNext();
    }

    private void openNext() {
        Intent next = getArguments() == null ? null : (Intent) getArguments().getParcelable("intentParams");
        if (next != null) {
            startActivity(next);
        }
        getActivity().finish();
    }
}
