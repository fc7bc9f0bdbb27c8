/*
 * Lets the user edit the account profile: it loads the profile over HTTP into a nickname field, a
 * sex row and a birthday row, and posts the edited values back on save. onCreate builds the views
 * and then starts a load. Both the load and the save turn on the swipe spinner, and a save will
 * not start while the spinner is on. The avatar row opens an upload menu that is built once. The
 * logout row opens a login screen for switching users, and its result, like the camera's, comes
 * back through onActivityResult, where a successful switch triggers a reload. Sex and birthday
 * live in the views themselves (the sex row's tag, the birthday row's text) and are read from
 * there at save time.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Slide.SlideAccountView;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LauncherByType;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.nativeBookStore.helper.LoadingErrorHelper;
import com.torbedor.iReader.tools.RequestUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.ZYContextMenu;
import com.torbedor.iReader.ui.extension.pop.ZYMenuPopWindow;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEdit;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import app.bookstore.SoftKeyboardWatcher;

public class ActivityUserEdit extends ActivityBase implements View.OnClickListener  {
	private ZYTitleBar titleBar;
	
	private View sexContent ;
	private View birthdayContent ;

    TextView pinkloveNameText;
	SlideAccountView avatarView;
	EditText nickNameEdit;
	TextView sexText;
	/**
	 * Holds the birthday as yyyy-MM-dd text. The date picker writes it, and the picker parses it
	 * back in the same form when it is reopened.
	 */
	TextView vipText;
	SwipeRefreshLayout refreshLayout;
	LoadingErrorHelper loadingHelper;
	/**
	 * Built on the first avatar tap and reused for every later tap.
	 */
	ZYContextMenu avatarMenu;
	
	private View logoutView;
	private View contentView;
	boolean isPickingAvatar;
	
	private SoftKeyboardWatcher nameInputHelper;

	/**
	 * Kept in a field only so onDestroy can dismiss it if it is still showing.
	 */
	private DatePickerDialog birthdayPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_edit_layout);
		initViews();
		loadProfile();
    }
	@Override
	protected void initStatusBar() {
		SystemBarUtil.setMainStatusBarTransparent(this);
	}
	
	private void initViews() {
		// titleBar
		titleBar = (ZYTitleBar) findViewById(R.id.public_top);
		avatarView = (SlideAccountView) findViewById(R.id.iv_avatar);
		pinkloveNameText = (TextView) findViewById(R.id.user_edit_r);
		nickNameEdit = (EditText) findViewById(R.id.user_edit_name);
		sexText = (TextView) findViewById(R.id.user_edit_sex);
		vipText = (TextView) findViewById(R.id.user_edit_vip);
		logoutView = findViewById(R.id.tv_login_out);
		contentView = findViewById(R.id.user_edit_content);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh);
		sexContent = findViewById(R.id.user_edit_sex_content);
		birthdayContent = findViewById(R.id.user_edit_brithday_content);
		// These fields are filled from the locally held Account at once, so they show values
		// before the profile request started in onCreate returns.
		pinkloveNameText.setText(Account.getInstance().getNormalizedUserName());
		nickNameEdit.setText(Account.getInstance().getNickName());
		nameInputHelper = new SoftKeyboardWatcher(nickNameEdit, new CursorBaseAdapter(this));
		nickNameEdit.setOnClickListener(new UserEditFocusListener(this));
		nickNameEdit.setCursorVisible(false);
		titleBar.setTitleRes(R.string.user_edit);
		nickNameEdit.addTextChangedListener(new UserEditNameWatcher(this));
		// 异常视图
		loadingHelper = LoadingErrorHelper.create((ViewStub)findViewById(R.id.loading_error_view_stub), new UserEditSubmitClickListener(this));
		titleBar.addRightTextView(getResources().getString(R.string.save_note), new ShelfItem(this));
		loadingHelper = LoadingErrorHelper.create((ViewStub)findViewById(R.id.loading_error_view_stub), new SearchResultHolder(this));

		refreshLayout.setOnRefreshListener(new UserEditRefreshListener(this));
		// 各种点击，设置头像，生日，性别，退出登录
		avatarView.setOnClickListener(this);
		birthdayContent.setOnClickListener(this);
		sexContent.setOnClickListener(this);
		logoutView.setOnClickListener(this);
	}
	
	/**
	 * Sends the edited profile. The name field is disabled only once both guards below have
	 * passed.
	 */
	final void clearCurrentActivity() {
		// A running load or save keeps the spinner on, so this stops a second request from
		// starting on top of it.
		if (refreshLayout.isRefreshing())
			return;
		// A blank or whitespace-only nickname returns silently: no message is shown and no request
		// is sent.
		if (TextUtils.isEmpty(nickNameEdit.getText()) || TextUtils.isEmpty(nickNameEdit.getText().toString().trim())) {
			return;
		}
		
		nickNameEdit.setEnabled(false);
		refreshLayout.setRefreshing(true);
		// The whole profile travels as one JSON string in the form field "data", shaped like
		// {"nick":…,"sex":…,"birth":"yyyy-MM-dd"}.
		HashMap<String, String> head = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject();
			json.put("nick", nickNameEdit.getText().toString());
			// Sex comes from the view's tag, not its text. Birthday is read from vipText's text.
			json.put("sex", sexText.getTag());
			json.put("birth", vipText.getText().toString());
			head.put("data", json.toString());
			RequestUtil.onPostData(true, "https://api.bookservice.example/user/profile/update"
					, head, new UserInfoHttpListener(this));
		} catch (Exception e) {
			logging.ErrorLogger.logError(e);
		}
	}
	
	final void loadProfile() {
		// The spinner is turned on here and stays on until the response listener turns it off.
		// Until then clearCurrentActivity refuses to save.
		refreshLayout.setRefreshing(true);
		RequestUtil.onGetData(true, false, "https://api.bookservice.example/user/profile/get", new CategoryFragment(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		BEvent.umOnPageStart("me_profile_page");
		BEvent.umOnPageResume(this);
		// While isPickingAvatar is set, every resume fetches the profile again.
		if (isPickingAvatar) {
			loadProfile();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the same me_profile_page session that onResume starts.
		BEvent.umOnPageEnd("me_profile_page");
		BEvent.umOnPagePause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (birthdayPicker != null)
		{
			// Dismissing a picker that is still open keeps its window from outliving the destroyed
			// activity.
			if (birthdayPicker.isShowing()){
				birthdayPicker.dismiss();
			}
		}
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, ActivityUserEdit.class);
    	context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_avatar:
			showAvatarMenu("http://upload.bookservice.example/zyhw/u/p/api.php?Act=userUploadPhoto");
			break;
		case R.id.tv_login_out:
			 Intent intent = new Intent(this, LoginActivity.class);
	         intent.putExtra("LauncherBy", LauncherByType.JSSwitchUser);
	         // Request code 28672 is matched in onActivityResult, where RESULT_OK reloads the
	         // profile.
	         startActivityForResult(intent, 28672);
	         Util.overridePendingTransition(this, R.anim.options_panel_enter, R.anim.options_panel_out);
			break;
		case R.id.user_edit_sex_content:
			// A new popup is built on each tap, and LoadUrlProcesser handles the choice between
			// male and female.
			ZYMenuPopWindow picker = new ZYMenuPopWindow();
			picker.setMenus(R.string.male, R.string.female);
			picker.setOnItemClick(new LoadUrlProcesser(this));
			picker.show(sexContent, Gravity.RIGHT | Gravity.TOP);
			break;
		case R.id.user_edit_brithday_content:
			// Opens at the shown birthday ("yyyy-MM-dd", as the profile holds it), or today when
			// there is none; the picked date replaces the row's text, which a save sends.
			Calendar birthday = Calendar.getInstance();
			try {
				birthday.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(vipText.getText().toString()));
			} catch (ParseException e) {
			}
			// Each tap builds a new dialog that replaces the stored one. The month + 1 below
			// converts DatePicker's zero-based month, so index 0 is written as 01, and days are
			// zero-padded to two digits.
			birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					vipText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
				}
			}, birthday.get(Calendar.YEAR), birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH));
			birthdayPicker.show();
			break;
		}
	}

	public void showAvatarMenu(String url) {
		// Written on every call, before the cached-menu check, so the static path holds this
		// call's URL even when the menu is reused.
		UploadIconHelper.currentPath = url;
		if (avatarMenu == null) {
			avatarMenu = new ZYContextMenu(this);
			ArrayList<Aliquot> outItems = IMenu.initIconButton();
			avatarMenu.build(outItems , 19, new UserEditAvatarSlideListener(this));
		}
		avatarMenu.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 28672:
			if (resultCode == RESULT_OK) {
				loadProfile();
			}
			break;
		// On success, passes the camera output URI to ActivityUploadIconEdit as the "Album" extra
		// and starts that screen for result 187, using APP.getCurrActivity() as the intent's
		// context.
		case 186:
			if (resultCode == RESULT_OK) {
				Intent i = new Intent(APP.getCurrActivity(), ActivityUploadIconEdit.class);
				i.putExtra("Album", UploadIconHelper.getCameraOutputUri());
				startActivityForResult(i, 187);
			}
			break;
		}
	}

}
