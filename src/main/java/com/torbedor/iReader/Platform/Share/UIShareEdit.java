/*
 * A full-screen dialog, anchored at the bottom, lets the user add a remark to shared book text and
 * then hands that remark and an optional snapshot image to an IShareEdit callback. The static
 * initBundle packs the title, content, summary, image URL, "other" text, first remark and snapshot
 * flag into a Bundle. The constructor inflates the views, and onCreate reads the Bundle back
 * through the getX accessors to fill both the editing views and a preview layout. Picking the
 * button with id 1 dismisses the dialog, may draw the preview FrameLayout to a cache file, and
 * calls onEdit. Key, touch and trackball events are also reported to the owning activity's
 * onUserInteraction.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.BaseDialog;
import com.torbedor.iReader.ui.extension.view.GroupButtonUnSelected;
import com.torbedor.iReader.ui.extension.view.ZYTitleBar;
import com.torbedor.iReader.ui.extension.view.listener.Listener_CompoundChange;

import logging.ErrorLogger;

import app.image.BitmapUtil;
import app.image.StringUtils;

public class UIShareEdit extends BaseDialog {

	private GroupButtonUnSelected mUnSelected;
	private ZYTitleBar mTitleBar;
	Activity mActivity;
	private int mAnimationId;
	private int mGravity;
	private int mArrayId;
	EditText mEditText;
	private TextView mOutBookNameView;
	private ImageView mOutIconView;
	private ImageView mOutContentView;
	FrameLayout mOutRootLayout;
	private LinearLayout mSummaryLayout;
	private TextView mNoteTextView;
	private TextView mContentView;
	private TextView mSummaryView;
	TextView mSpeakTextView;
	IShareEdit mIShareEdit;
	Bundle mBundle;

	/**
	 * Every button in the group dismisses the dialog, but only id 1 goes on to share. When the
	 * ScreenImage flag is false, imagePath stays "", so the callback gets an empty path rather
	 * than null.
	 */
	private Listener_CompoundChange mListener = new Listener_CompoundChange() {

		@Override
		public void onCompoundChangeListener(View v, CharSequence key, int id, Object obj) {
			dismiss();
			if (id == 1) {
				String imagePath = "";
				if (getScreenImage(mBundle)) {
					// The unqualified hashCode() here belongs to this anonymous listener, so
					// repeated shares from one dialog write to the same cache file name.
					imagePath = PATH.getCacheDir() + "screen_" + hashCode();
					// The preview is captured at its current laid-out size. If the width or height
					// is zero, createBitmap throws, and screenPicture logs the error and returns
					// null.
					Bitmap bitmap = screenPicture(mOutRootLayout, mOutRootLayout.getWidth(), mOutRootLayout.getHeight());
					BitmapUtil.saveBitmap(bitmap, imagePath);
				}
				mIShareEdit.onEdit(mEditText.getText().toString(), imagePath);
			}
		}

	};

	/**
	 * The views are built here, before onCreate, so callers can use getTitleBar,
	 * getGroupButtonUnSelected or setIconSummaryText before show(). The animation and gravity are
	 * fixed for every instance.
	 */
	public UIShareEdit(Activity context, int arrayId, IShareEdit share, Bundle bundle) {
		super(context, R.style.DialogYesDimEnabled);
		mActivity = context;
		mAnimationId = R.style.Animation_menuAnim;
		mGravity = Gravity.BOTTOM;
		mArrayId = arrayId;
		mIShareEdit = share;
		mBundle = bundle;
		init(mActivity);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.share_edit, null);
		setContentView(layout);
		mUnSelected = (GroupButtonUnSelected) layout.findViewById(R.id.buttom_unselected);
		mEditText = (EditText) layout.findViewById(R.id.share_edit_note);
		mContentView = (TextView) layout.findViewById(R.id.share_edit_content);
		mSummaryView = (TextView) layout.findViewById(R.id.share_edit_summary);
		mTitleBar = (ZYTitleBar) layout.findViewById(R.id.share_titleBar);
		mOutBookNameView = (TextView) layout.findViewById(R.id.share_out_bookName);
		mOutIconView = (ImageView) layout.findViewById(R.id.share_out_image);
		mOutContentView = (ImageView) layout.findViewById(R.id.share_out_Content_Image);
		mOutRootLayout = (FrameLayout) layout.findViewById(R.id.share_out_scroll);
		mSummaryLayout = (LinearLayout) layout.findViewById(R.id.edit_layout_summary);
		mSpeakTextView = (TextView) layout.findViewById(R.id.share_speak_tv);
		mNoteTextView = (TextView) layout.findViewById(R.id.share_note_tv);
		// The watcher copies the remark into mSpeakTextView and makes its parent visible when the
		// remark is not empty. Clearing the field clears the text and leaves the visibility unchanged.
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String editText = mEditText.getText().toString();
				if (!StringUtils.isEmpty(editText)) {
					((View) mSpeakTextView.getParent()).setVisibility(View.VISIBLE);
				}
				mSpeakTextView.setText(editText);
			}
		});
	}

	/**
	 * Runs when the dialog is first shown, so the Bundle's content is applied only then. Any
	 * exception, such as a null Bundle, is swallowed, and the views not yet filled keep their
	 * layout defaults.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnSelected.setColorLeft(mActivity.getResources().getColor(R.color.color_cloud_note_mark));
		mUnSelected.setColorRight(mActivity.getResources().getColor(R.color.public_white));
		mUnSelected.setButtonBackgrounds(R.drawable.share_left_selector, R.drawable.select_btn_selector,
				R.drawable.share_left_selector);
		mUnSelected.initButtons(mArrayId, true);
		mUnSelected.setCompoundChangeListener(mListener);
		mTitleBar.setTitleRes(R.string.share_note_remark);
		try {
			String title = getTitle(mBundle);
			String summary = getSummary(mBundle);
			String content = getContent(mBundle);
			if (!StringUtils.isEmpty(title)) {
				mTitleBar.setTitleText(title);
			}
			// An empty summary hides both the summary block and the note row. Otherwise the
			// summary goes into child 1 of the summary layout (setIconSummaryText writes child 0)
			// and into the note view.
			if (StringUtils.isEmpty(summary)) {
				mSummaryLayout.setVisibility(View.GONE);
				((View) mNoteTextView.getParent()).setVisibility(View.GONE);
			} else {
				((TextView) mSummaryLayout.getChildAt(1)).setText(summary);
				mNoteTextView.setText(summary);
			}
			if (StringUtils.isEmpty(content)) {
				mContentView.setVisibility(View.GONE);
			} else {
				mContentView.setText(content);
			}
			String iconUrl = getImagePath(mBundle);
			if (!StringUtils.isEmpty(iconUrl)) {
				// The icon is set only when the loader returns a bitmap that has not been
				// recycled. Otherwise the icon is left unset.
				Bitmap bitmap = VolleyLoader.getInstance().get(iconUrl, 0, 0);
				if (!BitmapUtil.isRecycled(bitmap)) {
					mOutIconView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
			if (!StringUtils.isEmpty(content)) {
				// The text image is the display width minus two 10dp margins. For example, on a
				// 1080px screen at 3x density, 10dp is 30px, shifted left once gives 60, so the
				// width is 1020px.
				int width = DeviceInfor.DisplayWidth(getContext()) - (Util.dipToPixel(getContext(), 10) << 1);
				mOutContentView.setImageBitmap(BitmapUtil.createTextBitmap(content, -1,
						mActivity.getResources().getColor(android.R.color.black),
						mActivity.getResources().getDimensionPixelSize(R.dimen.font_size_large__), -1, width));
			}
			String other = getOther(mBundle);
			if (!StringUtils.isEmpty(other)) {
				mOutBookNameView.setText(other);
			}
			// setText fires the watcher, so a pre-filled remark also appears in the speak preview.
			// setSelection puts the cursor after the last character.
			String editText = getEditText(mBundle);
			if (!TextUtils.isEmpty(editText)) {
				mEditText.setText(editText);
				mEditText.setSelection(editText.length());
			}
			// Closing from the title bar icon also calls recycle on the Share singleton, which the
			// share-button path does not do.
			mTitleBar.setIconOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dismiss();
					Share.getInstance().recycle();
				}
			});
		} catch (Exception e) {
		}
	}

	public void setIconSummaryText(String title) {
		((TextView) mSummaryLayout.getChildAt(0)).setText(title);
	}

	/**
	 * The window size, gravity and animation are set only when the dialog is not already showing.
	 * The cancel and dismiss listeners are replaced on every call, and both restore the reader
	 * activity's navigation bar state.
	 */
	@Override
	public void show() {
		if (!isShowing()) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.gravity = mGravity;
			getWindow().setAttributes(lp);
			if (mAnimationId != 0) {
				getWindow().setWindowAnimations(mAnimationId);
			}
		}
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mActivity != null && mActivity instanceof Activity_BookBrowser_TXT) {
					((Activity_BookBrowser_TXT) mActivity).hideNavigationBarIfNoMenu();
				}
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mActivity != null && mActivity instanceof Activity_BookBrowser_TXT) {
					((Activity_BookBrowser_TXT) mActivity).hideNavigationBarIfNoMenu();
				}
			}
		});
		super.show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		notifyUserInteraction();
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		notifyUserInteraction();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		notifyUserInteraction();
		return super.dispatchTrackballEvent(event);
	}

	/**
	 * Unlike the listeners in show(), this does not check mActivity for null. It relies on the
	 * constructor having stored a non-null activity.
	 */
	private void notifyUserInteraction() {
		mActivity.onUserInteraction();
	}

	/**
	 * Calling layout with the view's own bounds applies them again before drawing onto a bitmap of
	 * the requested size. On OutOfMemoryError it logs, requests garbage collection and returns
	 * null. On any other exception it returns null or the partly drawn bitmap.
	 */
	final Bitmap screenPicture(View v, int w, int h) {
		Bitmap bmp = null;
		try {
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(canvas);
		} catch (OutOfMemoryError e) {
			ErrorLogger.log(e);
			System.gc();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return bmp;
	}

	/**
	 * The accessors read the keys that initBundle writes. Bundle.getString returns null for a
	 * missing key, which the callers in onCreate treat as empty.
	 */
	public String getTitle(Bundle bundle) {
		return bundle.getString("Title");
	}

	public String getContent(Bundle bundle) {
		return bundle.getString("Content");
	}

	public String getSummary(Bundle bundle) {
		return bundle.getString("Summary");
	}

	public String getOther(Bundle bundle) {
		return bundle.getString("Other");
	}

	public String getEditText(Bundle bundle) {
		return bundle.getString("EditText");
	}

	public String getImagePath(Bundle bundle) {
		return bundle.getString("ImagePath");
	}

	/**
	 * Defaults to false, so a Bundle that was not built by initBundle never triggers a snapshot.
	 */
	public boolean getScreenImage(Bundle bundle) {
		return bundle.getBoolean("ScreenImage", false);
	}

	/**
	 * Each string that StringUtils.isEmpty (or TextUtils.isEmpty for editText) reports as empty is
	 * stored as "". Every key is always written, so the getters find a value for each one.
	 */
	public static Bundle initBundle(String title, String content, String summary, String imageUrl, String other,
			String editText, boolean screenImage) {
		Bundle bundle = new Bundle();
		title = StringUtils.isEmpty(title) ? "" : title;
		bundle.putString("Title", title);
		content = StringUtils.isEmpty(content) ? "" : content;
		bundle.putString("Content", content);
		summary = StringUtils.isEmpty(summary) ? "" : summary;
		bundle.putString("Summary", summary);
		imageUrl = StringUtils.isEmpty(imageUrl) ? "" : imageUrl;
		bundle.putString("ImagePath", imageUrl);
		other = StringUtils.isEmpty(other) ? "" : other;
		bundle.putString("Other", other);
		bundle.putBoolean("ScreenImage", screenImage);
		editText = TextUtils.isEmpty(editText) ? "" : editText;
		bundle.putString("EditText", editText);
		return bundle;
	}

	/**
	 * Exposes the button group built in the constructor. Note that onCreate later sets its
	 * colours, backgrounds, buttons and listener, which replaces earlier settings of the same
	 * kind.
	 */
	public GroupButtonUnSelected getGroupButtonUnSelected() {
		return mUnSelected;
	}

	/**
	 * Exposes the title bar. onCreate sets its title resource, then the Bundle's title if it is
	 * not empty, and its icon click handler.
	 */
	public ZYTitleBar getTitleBar() {
		return mTitleBar;
	}

}
