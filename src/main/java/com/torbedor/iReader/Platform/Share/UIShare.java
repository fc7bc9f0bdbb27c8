/*
 * A share picker dialog that shows the share targets from Share.getInstance() in a three-column
 * grid and passes the tapped target's enum to a UIListenerShare. The constructor runs create(),
 * which builds the grid and makes it the content view. onCreate then attaches an adapter, and can
 * put an invite entry first. show() sizes and places the window before showing it. Every key,
 * touch and trackball event is also reported to the owning activity. setIsContainInvite must be
 * called before the dialog is created, because onCreate reads that flag only then.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class UIShare extends BaseDialog {
	
	/**
	 * mWidth and mHeight stay 0 unless init sets them, and show() treats 0 as "use the default
	 * size".
	 */
	private int mGravity;
	private int mWidth;
	private int mHeight;
	/**
	 * show() applies this window animation only when it is non-zero.
	 */
	private int mAnimationId = R.style.Animation_menuAnim;
	private boolean mIsContainInvite;
	
	private GridView mGridView;
	
	Activity mActivity;
	BaseAdapter mAdapter;
	
	UIListenerShare mUiListenerShare;

	public UIShare(Activity context) {
		super(context, R.style.DialogYesDimEnabled);
		mActivity = context;
		// Bottom is the default placement; init can replace it before show().
		mGravity = Gravity.BOTTOM;
		create();
	}

	/**
	 * A w or h of 0 keeps the default. For example, init(Gravity.CENTER, 0, 0) gives a window that
	 * wraps its content both ways, while init(Gravity.BOTTOM, 0, 0) gives a full-width window with
	 * wrapped height.
	 */
	public void init(int gravity, int w, int h) {
		mGravity = gravity;
		mWidth = w;
		mHeight = h;
	}
	
	public void setUIListenerShare(UIListenerShare listener)
	{
		mUiListenerShare = listener;
	}
	
	public void setIsContainInvite(boolean isContainInvite) {
		this.mIsContainInvite = isContainInvite;
	}

	@Override
	public void create() {
		
		// The grid is built in the constructor, so setContentView runs before onCreate, which only
		// has to attach the adapter and the click listener.
		mGridView = new GridView(mActivity.getApplicationContext());
		mGridView.setBackgroundColor(getContext().getResources().getColor(R.color.bookshelf_all_bg));
		mGridView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT));
		mGridView.setSelector(android.R.color.transparent);
		mGridView.setNumColumns(3);
		mGridView.setDrawingCacheEnabled(true);
		setContentView(mGridView);
		
		int verticaSpace = Util.dipToPixel(getContext(), 20);
		int horizontalSpace = Util.dipToPixel(getContext(), 10);
		mGridView.setVerticalSpacing(horizontalSpace);
		mGridView.setHorizontalSpacing(verticaSpace);
		mGridView.setPadding(horizontalSpace, verticaSpace, horizontalSpace, verticaSpace);
		
		// A touch outside the grid cancels the dialog, and the cancel listener set in show() then
		// runs.
		setCanceledOnTouchOutside(true);
	}
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The dialog is dismissed before the listener is called, so the listener runs with the
			// picker already closing. The position indexes the adapter's own list, so when the
			// invite entry is present it is at position 0.
			dismiss();
			ShareType item = (ShareType) mAdapter.getItem(position);
			if(mUiListenerShare != null)
			{
				mUiListenerShare.onUIShare(item.getEnum());
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (mIsContainInvite) {
			List<ShareType> itemList = Share.getInstance().getShareTypes();
			
			ShareType inviteItem = new ShareType();
			inviteItem.mName = IreaderApplication.getInstance().getString(R.string.invite_shelf_book_name);
			inviteItem.mType = "invite";
			inviteItem.mSort = 1;
			inviteItem.mIconUrl = "";
			
			// copy the shared list so the invite entry is not added to it
			if (itemList instanceof ArrayList<?>) {
				itemList = (List<ShareType>) ((ArrayList<ShareType>) itemList).clone();
			}
			
			// Both branches put the invite entry at index 0, since adding to an empty list gives
			// the same result as inserting at 0.
			if (itemList.size() > 0) {
				itemList.add(0, inviteItem);
			} else {
				itemList.add(inviteItem);
			}
			
			mAdapter = new UIShareAdapter(itemList, mActivity.getApplicationContext());

		} else {
			mAdapter = new UIShareAdapter(Share.getInstance().getShareTypes(), mActivity.getApplicationContext());
		}
			
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mItemClickListener);
	}

	@Override
	public void show() {
		// Window attributes are applied only when the dialog is not already showing. The two
		// listeners below are set again on every call.
		if (!isShowing()) {
			WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
			if (mWidth != 0) {
				p.width = mWidth;
			} else {
				p.width = mGravity == Gravity.CENTER ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT; 
			}

			if (mHeight != 0) {
				p.height = mHeight;
			} else {
				p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}

			p.gravity = mGravity;
			getWindow().setAttributes(p);
			if (mAnimationId != 0) {
				getWindow().setWindowAnimations(mAnimationId);
			}
		}

		// Cancel and dismiss both ask the TXT reader activity to hide its navigation bar, and they
		// do so only when that activity hosts the dialog.
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if(mActivity != null && mActivity instanceof Activity_BookBrowser_TXT){
					((Activity_BookBrowser_TXT)mActivity).hideNavigationBarIfNoMenu();
				}
			}
		});
		
		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if(mActivity != null && mActivity instanceof Activity_BookBrowser_TXT){
					((Activity_BookBrowser_TXT)mActivity).hideNavigationBarIfNoMenu();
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
	 * Forwarding input here fires the activity's onUserInteraction hook even though the input went
	 * to the dialog's window.
	 */
	private void notifyUserInteraction() {
		mActivity.onUserInteraction();
	}
}
