/*
 * Builds the "me" tab, which shows either a login button or the user's name, avatar and VIP mark,
 * depending on whether Account has a user name and a token. Its entries open help, settings, VIP,
 * login or profile edit. A new UserInfoLoader is created each time the view is created, and it
 * loads user info only when the user is logged in. The header is redrawn after a successful login
 * result, on the first resume after the profile editor was opened from the avatar or edit icon,
 * and when onLoadStateChanged posts UserCenterRefreshRunnable.
 */
package app.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bookdetail2.BaseBackFragment;
import app.bookshelf.fetch.UserInfoLoader;
import listener.LoadCallback;
import userinfo.UserInfo;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.UmengParams;
import com.torbedor.iReader.Slide.SlideAccountView;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.Login.ui.LoginRecordHelper;
import com.torbedor.iReader.account.vip.VipAccountHomeActivity;
import com.torbedor.iReader.account.vip.VipAccountInfo;
import com.torbedor.iReader.feedback.ActivityFeedBack;
import com.torbedor.iReader.messageCenter.RedPointManager;
import com.torbedor.iReader.nativeBookStore.activity.ActivityUserEdit;
import com.torbedor.iReader.setting.ui.ActivitySettingAbroad;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;

public class UserCenterFragment extends BaseBackFragment implements View.OnClickListener, LoadCallback {
    private TextView nameText;
    private ImageView editIcon;
    private SlideAccountView avatarView;
    private Button loginButton;
    private RelativeLayout nameLayout;
    private ImageView vipMark;
    private UserInfoLoader accountPresenter;
    /**
     * Set when the profile editor is opened from the avatar or edit icon, and cleared by the first
     * onResume after that, which then refreshes and reloads.
     */
    private boolean needRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGestureEnabled(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached root view is detached from its old parent so it can be returned again;
        // otherwise the layout is inflated without attaching and passed to attachGestureLayout.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if(parent != null && parent instanceof ViewGroup) {
                ViewGroup grandParent = (ViewGroup) parent;
                grandParent.removeView(rootView);
            }
        } else {
            //覆盖手势功能
            attachGestureLayout(inflater.inflate(R.layout.home_user_center_layout, container,false));
        }
        // initViews runs on every call, for reused and new views alike, so listeners and the shown
        // login state are set up again each time.
        initViews();
        // The previous loader is released before a new one is made, so at most one UserInfoLoader
        // for this fragment is live.
        if (accountPresenter != null) {
            accountPresenter.release();
        }
        accountPresenter = new UserInfoLoader(this);
        loadUserInfoIfLoggedIn();
        return rootView;
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BEvent.umEvent("page_show", UmengParams.buildParams("page_name", "me_home_page"));
    }

    private void initViews() {
        loginButton = (Button) findView(R.id.person_login);
        nameText = (TextView) findView(R.id.user_name_text);
        nameLayout = (RelativeLayout) findView(R.id.user_name_layout);
        editIcon = (ImageView) findView(R.id.user_name_edit_iv);
        LoginRecordHelper.setRecorderIcon(editIcon);
        avatarView = (SlideAccountView) findView(R.id.user_center_my_avatar);
        vipMark = (ImageView) findView(R.id.user_center_my_vip_mark);
        findView(R.id.user_center_setting_layout).setOnClickListener(this);
        findView(R.id.user_center_help_layout).setOnClickListener(this);
        String language  =  LanguageUtil.detectLanguage();
        // For language tags starting with "ko-" the VIP entry is hidden and gets no click
        // listener; for every other tag it opens the VIP home screen.
        if (language.startsWith("ko-")) {
        	findView(R.id.user_center_my_vip_layout).setVisibility(View.GONE);
		}else {
			findView(R.id.user_center_my_vip_layout).setOnClickListener(this);
		}
        avatarView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        editIcon.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.user_center_help_layout) {
            startActivity(new Intent(getActivity(), ActivityFeedBack.class));
            Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
            BEvent.umEvent("me_operation", UmengParams.buildParams("operation", "click_help"));
            BEvent.gaEvent("homepage", "me", "help", null);
        }else if (viewId == R.id.user_center_setting_layout) {
            startActivity(new Intent(getActivity(), ActivitySettingAbroad.class));
            Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
            BEvent.umEvent("me_operation", UmengParams.buildParams("operation", "click_setting"));
            BEvent.gaEvent("homepage", "me", "set", null);
        }else if (viewId == R.id.user_center_my_vip_layout) {
			startActivity(new Intent(getActivity(), VipAccountHomeActivity.class));
			Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
			BEvent.umEvent("me_operation", UmengParams.buildParams("operation", "click_vip"));
			BEvent.gaEvent("homepage", "me", "vip", null);
		}else if (viewId == R.id.person_login) {
            // 28672 is the request code that onActivityResult checks, so both must stay equal.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 28672);
        } else if (viewId == R.id.user_center_my_avatar 
        		   || viewId == R.id.user_name_edit_iv) {
            // Only the avatar and edit icon set needRefresh, so returning from an editor opened
            // through the name row does not trigger the onResume refresh.
            if (checkLoginOrPrompt(false)) {
                needRefresh = true;
                ActivityUserEdit.start((Context) getActivity());
                BEvent.umEvent("me_operation", UmengParams.buildParams("operation", "click_profile"));
            }
        } else if (viewId == R.id.user_name_layout) {
            if (checkLoginOrPrompt(false)) {
                ActivityUserEdit.start((Context) getActivity());
            }
        }
    }

    /**
     * Starts a load on the loader, which was created with this fragment as its LoadCallback, and
     * only when the user is logged in.
     */
    void loadUserInfoIfLoggedIn() {
        if (checkLoginOrPrompt(false)) {
            accountPresenter.loadUserInfo();
        }
    }

    void refreshUserInfo() {
        if (checkLoginOrPrompt(false)) {
            loginButton.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);

            // The nickname is shown when it is non-empty; otherwise the display name is used.
            if (!TextUtils.isEmpty(Account.getInstance().getNickName())) {
                nameText.setText(Account.getInstance().getNickName());
            } else {
                nameText.setText(Account.getInstance().getDisplayName());
            }
            avatarView.invalidateHeadPic();
            LoginRecordHelper.setRecorderIcon(editIcon);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
        }
        // The VIP mark is refreshed in both branches, so a logged-out state also hides it.
        refreshVipMark();
    }

    private void refreshVipMark() {
        // This is the same login test as checkLoginOrPrompt: an empty user name or a missing token
        // hides the mark regardless of VIP level.
        if (TextUtils.isEmpty(Account.getInstance().getUserName()) || !Account.getInstance().hasToken()) {
        	vipMark.setVisibility(View.GONE);
		} else {
	        if (VipAccountInfo.isValidLevel(Account.getInstance().getVipLevel())) {
	        	vipMark.setVisibility(View.VISIBLE);
			} else {
				vipMark.setVisibility(View.GONE);
			}
		}
        // The VIP-changed flag on Account is cleared after every refresh, whether or not the mark
        // ends up shown.
        Account.getInstance().setVipInfoChanged(false);
    }

    /**
     * Logged in means a non-empty user name plus a token. With prompt set to true it also opens
     * the login screen, but every call in this class passes false, so here it only returns the
     * test result.
     */
    private boolean checkLoginOrPrompt(boolean prompt) {
        boolean loggedIn = !TextUtils.isEmpty(Account.getInstance().getUserName()) && Account.getInstance().hasToken();
        if (!loggedIn && prompt) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 28672);
        }
        return loggedIn;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled logins and other request codes are ignored; a successful login redraws the
        // header first and then starts loading user info.
        if (requestCode == 28672 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
            loadUserInfoIfLoggedIn();
        }
    }
    
    @Override
    public void onLoadStateChanged(boolean hidden) {
        // As in the discover tab, start or end is reported only when hidden differs from the
        // previous value kept in resumed.
        if (hidden && !resumed) {
            BEvent.umOnPageStart(getPageId());
        } else if (!hidden && resumed) {
            BEvent.umOnPageEnd(getPageId());
        }
        resumed = hidden;
        // When the new value is true and the activity is still present, a full refresh and reload
        // are posted to the handler, so they run after this callback returns.
        if (resumed && !isActivityGone()) {
            handler.post(new UserCenterRefreshRunnable(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isHidden()){
            BEvent.umOnPageStart(getPageId());
        }
        // The flag is cleared before posting, so each editor visit causes one header refresh (run
        // after onResume returns) and one load started right away.
        if (needRefresh) {
            needRefresh = false;
            handler.post(new UserInfoRefreshRunnable(this));
            loadUserInfoIfLoggedIn();
            LoginRecordHelper.setRecorderIcon(editIcon);
        }
    }

	@Override
    public void onPause() {
        super.onPause();
        if(!isHidden()){
            BEvent.umOnPageEnd(getPageId());
        }
    }

    @Override
    public void onLoaded(UserInfo userInfo) {

    }

    @Override
    public void onUnauthorized() {
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is released and dropped, and the red point count provider is cleared with
        // null.
        accountPresenter.release();
        accountPresenter = null;
        RedPointManager.getInstance().setCountProvider((RedPointManager.CountProvider) null);
    }

    @Override
    public String getPageId() {
        return "me_home_page";
    }

}
