/*
 * Lets the user browse the device for an image and apply it either as one book's cover or as the
 * reader background. onCreate picks a start directory, wires the list, adapter and listeners, then
 * loads the directory. Loaded lists come back as handler message 802, and a chosen image comes
 * back as message 808. The "BookPath" intent extra picks the target: non-empty writes the cover
 * into that book's database record, while empty scales the image to the screen and installs it as
 * a user theme background. The last browsed directory is saved in finish and reused on the next
 * start.
 */
package com.torbedor.iReader.local.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jhq.fenai.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.CompoundButton_EX;
import app.bookfile.ExtensionFileFilter;
import app.bookfile.LocalAdapter;
import app.bookmodel.LocalBookFile;
import app.image.BitmapUtil;
import logging.ErrorLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ActivityLocalImage extends ActivityLocalBase {
	/**
	 * Set once from the "BookPath" intent extra; null or empty sends saveCoverImage to the
	 * background branch instead of the book branch.
	 */
	private String bookPath;
	/**
	 * Message 808 reads this before saveCoverImage overwrites it, so the row refreshed there
	 * belongs to the previously applied path, not the new one.
	 */
	private String pendingCoverPath;  // 最近一次设置的封面路径

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		// arg1 carries the sort type and is applied before the rows are set, so the list's label
		// drawing matches them; obj is the loaded file list.
		case 802: {
			fileListView.setSortType(msg.arg1);
			// 设置文件列表
			setFileList((ArrayList<LocalBookFile>) msg.obj);
			// 关闭加载框
			dismissLoadingDialog();
			// 取消"暂无文件"提示
			dismissTip();

		}
			break;
		case 808: { // 封面设置完成
			// updateCheckState must run before saveCoverImage replaces pendingCoverPath; swapping
			// the two calls would refresh the new path's row instead. arg2 is the view id of the
			// button inside each row.
			if (msg.obj instanceof String) {
				updateCheckState(pendingCoverPath, msg.arg2);
				saveCoverImage(String.valueOf(msg.obj));
			}
		}
			break;
		default:
			break;
		}

		// The base class still sees every message, including 802 and 808.
		super.onHandleMessage(msg);
	}

	/**
	 * 更新封面的状态
	 * @param path
	 * @param rBtnId
	 */
	private void updateCheckState(String path, int rBtnId) {
		// Only rows currently attached as children are visited, and rows whose item reports isNew
		// are skipped.
		int cCount = fileListView.getChildCount();
		for (int i = 0; i < cCount; i++) {
			ViewGroup child = (ViewGroup) fileListView.getChildAt(i);
			LocalBookFile tag = (LocalBookFile) child.getTag();
			if(tag.getPath().equals(path) && !tag.isNew()){
				// 更新封面状态和按钮提示语
				CompoundButton_EX cb = (CompoundButton_EX) child.findViewById(rBtnId);
				cb.setChecked(tag.applied);
				if (tag.applied) {
					cb.setText(APP.getResources().getString(R.string.btn_apply_ed));
				} else {
					cb.setText(APP.getResources().getString(R.string.btn_apply));
				}
				cb.invalidate();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_browser_image);
		initViews();

		// 设置文件过滤类型
		if (fileTypes == null || fileTypes.length <= 0) {
			fileTypes = ExtensionFileFilter.IMAGE_TYPES;
		}

		// Marks this screen as the image browser; LocalClickListener, ScanPopupClickListener and
		// PathTreeClickListener read this flag.
		initialized = true;

		// 起始目录不存在或不可读时，回退到SD卡目录
		if (currentPath == null || currentPath.equals("")) {
			currentPath = PATH.getCoverDir();
			currentPath = SPHelper.getInstance().getString("LastlocalCoverPath", currentPath);
			File file = new File(currentPath);
			if (!file.exists() || !file.canRead()) {
				currentPath = SDCARD.getStorageDir();
			}
		}
		bookPath = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra gives null when the extra is absent; saveCoverImage treats null the
			// same as empty.
			bookPath = intent.getStringExtra("BookPath");
		}
		// 清除状态
		clearAdapter();

		fileListView = (LocalListView) findViewById(R.id.file_browser_list_id);
		// 1 is single-choice mode.
		fileListView.setChoiceMode(1);
		// 去除缓存背景色
		fileListView.setCacheColorHint(0);
		// 滚动条按scroller的计算结果平滑显示
		fileListView.setSmoothScrollbarEnabled(true);
		fileListView.setFastScrollEnabled(true); // 启用快速滚动条

		fileAdapter = new LocalAdapter(getApplicationContext(), mHandler, null, 1);
		fileListView.setAdapter(fileAdapter);

		// initContent needs fileListView already assigned, because it installs the click and label
		// listeners on it.
		initContent();
		reloadCurrentDirectory();

		// 为列表视图注册创建上下文菜单创建接口
		registerForContextMenu(fileListView);

		return;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initContent() {
		fileListView.setListenerLabelCall(this);
		
		// 定义列表视图选项单击侦听器
		fileListView.setOnItemClickListener(new ImageItemClickListener(this));

		// 定义列表视图选项长按侦听器
		fileListView.setOnItemLongClickListener(new ImageItemLongClickListener(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// 选中的是目录时弹出设置对话框
		if (selectedFile != null && selectedFile.isDirectory()) {
			String str = APP.getString(R.string.dialog_menu_setting);
			APP.showTwoLineDialog(str, APP.getString(R.string.local_file_dir),
					new ImageSettingDialogListener(this), null);
		}
	}

	/**
	 * 列表滚动到指定位置
	 * 
	 * @param position
	 */
	@Override
	public void onSortChanged(int position) {
		// position is a list row index, as computed by FolderPopupItemClickListener.
		if (fileListView != null)
			fileListView.setSelection(position);
	}

	@Override
	public void finish() {
		BEvent.event("ps010201");
		// onCreate reads this back as the start directory on the next launch.
		SPHelper.getInstance().setString("LastlocalCoverPath",currentPath);

		super.finish();
		// Called after super.finish(), which is where Android applies an exit transition override.
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void navigateUp() {
		super.navigateUp();
	}

	@Override
	protected void setFileList(ArrayList<LocalBookFile> fileList) {
		super.setFileList(fileList);
	}

	protected void saveCoverImage(String coverPath) {
		// Recorded before either branch, so that message 808 can later find this path's row.
		pendingCoverPath=coverPath;
		if(bookPath != null && !bookPath.equals("")){

			// Book mode: an empty coverPath resets the book to the default cover JPG path derived
			// from its file.
			BookItem bookItem = DBAdapter.getInstance().queryBook(bookPath);
			if(coverPath != null && !coverPath.equals(""))
			{
				bookItem.mCoverPath = coverPath;
			}else{
				bookItem.mCoverPath = PATH.getCoverJpgPath(bookItem.mFile);
			}
			DBAdapter.getInstance().updateBook(bookItem);
		}else{
			// Background mode: an empty coverPath clears the background image.
			ConfigChanger configChanger = new ConfigChanger();
			if (coverPath == null || coverPath.equals("")) {
				configChanger.setBackgroundImage((String) null);
			} else {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				//宽度和高度反转
				int w = dm.widthPixels;
				int h = dm.heightPixels;

				String saveBgDirPath = PATH.getSkinsDir() + "user_Reader_theme_bg";
				String saveBgPath = "";
				try {
					// Scales the image to screen size and writes it under the user theme
					// background directory; on IOException saveBgPath stays empty and the theme is
					// left unchanged.
					saveBgPath = BitmapUtil.saveScaledBitmap(getApplicationContext(), coverPath, saveBgDirPath, h, w);
				} catch (IOException e) {
					ErrorLogger.error(e);
				}
				if (!saveBgPath.equals("")) {
					// The saved file is registered with the image cache before the config switches
					// to it. The theme changes to theme_user only when saving succeeded.
					VolleyLoader.getInstance().addCache(saveBgPath, null);
					configChanger.setBackgroundImage(saveBgPath);
					configChanger.setTheme("theme_user");
				}
			}
		}
	}

}
