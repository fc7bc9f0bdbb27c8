/*
 * Handles the reply to UserProfilePresenter.loadUserInfo while the view is attached, passing the
 * JSON body to parseUserInfo when the code is zero.
 */
package app.bookclub;

import com.torbedor.iReader.httpCache.OnHttpsEventCacheListener;

import org.json.JSONObject;

class UserInfoResponseListener implements OnHttpsEventCacheListener {
    final UserProfilePresenter presenter;

    UserInfoResponseListener(UserProfilePresenter userProfilePresenter) {
        this.presenter = userProfilePresenter;
    }

    @Override
    public void onHttpEvent(boolean fromCache, int event, Object body){
        if (presenter.isViewAttached()) {
            switch (event) {
                // Only event 5 is handled. Every other event leaves the empty state set by
                // loadUserInfo.
                case 5: {
                    try {
                        JSONObject bodyJson = new JSONObject((String) body);
                        // getInt throws if code is missing, and the catch below swallows that too.
                        if (bodyJson.getInt("code") == 0) {
                            JSONObject json = bodyJson.getJSONObject("body");
                            // A failure inside parseUserInfo is also swallowed without logging, so
                            // the view may have received nothing.
                            presenter.parseUserInfo(json);
                        } else {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
