/*
 * Lists the fonts of one mode and marks the one the reading config uses. getView keeps a
 * FontViewHolder in each row's tag. bindInfo fills the row and asks isSelectedFont, which compares
 * the row with the result of resolveFontFamily. A tap goes through FontItemClickListener to
 * applyFont, which saves the config and refreshes related adapters through the host. The static
 * systemFontName, and the path and icon url that isSelectedFont records, are shared state read
 * back when the system font row binds; setFonts must run before any row appears.
 */
package com.torbedor.iReader.fileDownload.UI;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.DownloadInfo;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Font.FontFileReader;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LanguageUtil;
import com.torbedor.iReader.tools.Util;

import java.util.List;

import logging.ErrorLogger;

public class FontListAdapter extends BaseAdapter {
	
	private List<DownloadInfo> fonts;
	/**
	 * 当前的Adapter对应的字体的类型(中文、英文、其它语言)
	 */
	private int mode = 0;
	/**
	 * Static, and reassigned by every constructor from R.string.system_font, so all adapters see
	 * the latest value; the literal holds only before the first construction.
	 */
	private static String systemFontName = "System Font";
	/**
	 * The default family name: resolveFontFamily returns it for an empty Chinese setting, and
	 * applyFont saves it for the English system font row.
	 */
	private static final String DEFAULT_FONT_NAME = "系统默认";
	/**
	 * 当前系统语言
	 */
	private String language;
	private ConfigChanger configChanger;
	/**
	 * Together with systemFontIconUrl, holds the last mode-0 font that isSelectedFont found
	 * selected; bindInfo uses them for the system font row, and both start empty.
	 */
	private String systemFontPath;
	private String systemFontIconUrl;
	private int itemMargin = Util.dipToPixel(IreaderApplication.getInstance(), 10);
	private FontAdapterHost host;

	public interface FontAdapterHost {
		public FontListAdapter getAdapterByType(int type);
		public int getLayoutId();
	}

	public class FontViewHolder {
		/**
		 * One listener per holder, shared by the row and its status view; it reads holder.info at
		 * tap time, so a recycled row acts on its current font.
		 */
		private View.OnClickListener clickListener = new FontItemClickListener(this);

		// 外部的Adapter，供点击监听使用
		final FontListAdapter owner = FontListAdapter.this;

		DownloadInfo info;
		int mode;

		ImageView icon;
		private TextView nameView;
		private UIDownloadStatuTextView statusView;
		private TextView sizeView;

		private void bindViews(View view) {
			// 通过该方法获取的viewholder 包含的控件
			icon = (ImageView) view.findViewById(R.id.download_item_Icon);
			nameView = (TextView) view.findViewById(R.id.download_item_Name);
			statusView = (UIDownloadStatuTextView) view.findViewById(R.id.download_item_Status);
			sizeView = (TextView) view.findViewById(R.id.download_item_Size);
			// The default typeface bitmap is loaded only for its size: every icon is fixed to that
			// width and height, whatever image is set later.
			Bitmap bitmap = VolleyLoader.getInstance().get(IreaderApplication.getInstance(), R.drawable.typeface_default);

			icon.getLayoutParams().width = bitmap.getWidth();
			icon.getLayoutParams().height = bitmap.getHeight();

			statusView.setOnClickListener(clickListener);
			view.setOnClickListener(clickListener);
			// The cast needs the icon's parent in the row layout to be a LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
			lp.bottomMargin = itemMargin;
			lp.topMargin = itemMargin;
		}

		public DownloadInfo getItem2() {
			return info;
		}

		private void bindInfo(DownloadInfo info) {
			this.info = info;
			// A null info leaves every view as it was last bound.
			if (null != this.info) {
				sizeView.setVisibility(View.VISIBLE);
				String sizeText = info.showSize;
				double percent = 0;

				// Only plugin types compute a ratio; other types keep 0. updateStatus multiplies
				// it by 100, so 0.42 shows as 42%.
				if (DownloadInfo.isPluginType(info.type)) {
					percent = app.transfer.DownloadInfo.computeRatio(info.fileInfo.totalSize, info.fileInfo.receivedBytes);
					// 本地已存在字体文件时，视为已下载
					if (info.fileInfo.status != 4 && FILE.isExist(FileDownloadConfig.getFontFilePath(info.fileName)))
						info.fileInfo.status = 4;
				}
				// updateStatus also sets a placeholder icon resource, which the code below
				// replaces with a bitmap, either directly or when the async load returns.
				updateStatus(info.name, sizeText, percent, info.fileInfo.status);

				// 对系统默认字体的icon处理
				boolean systemFonts = systemFontName.equals(info.name);
				// 系统默认字体使用上一次记录的路径，否则使用本字体文件的路径来查看缓存
				String path = systemFonts ? systemFontPath : info.getFilePath();
				if (systemFonts) { // 系统默认字体的 iconUrl 是使用上一次记录的
					info.iconUrl = systemFontIconUrl;
				}
				
				String cacheFile = FileDownloadConfig.getCacheFileByMd5(path);
				if (TextUtils.isEmpty(info.iconUrl)) {
					Bitmap bitmap;
					if (mode == 0) {// 中文字体
						bitmap = VolleyLoader.getInstance().get(IreaderApplication.getInstance(), R.drawable.typeface_default);
					} else { // 其他语言字体
						bitmap = VolleyLoader.getInstance().get(IreaderApplication.getInstance(), R.drawable.typeface_default_en);
					}
					icon.setImageBitmap(bitmap);
				} else {
					VolleyLoader.getInstance().get(info.iconUrl, cacheFile, new FontIconLoadListener(this, cacheFile));
				}

			}
		}

		private void updateStatus(String name, String sizeText, double percent, int pageType) {
			nameView.setText(name);

			// Size text shows only when it is non-empty and status isn't 4; status 2 replaces it
			// with the downloaded percentage.
			if (!TextUtils.isEmpty(sizeText) && pageType != 4) {
				sizeView.setVisibility(View.VISIBLE);
				if (pageType == 2) {
					sizeView.setText(IreaderApplication.getInstance().getString(R.string.already_downloaded) + (int) (percent * 100) + "%");
				} else {
					sizeView.setText(sizeText);
				}
			} else {
				sizeView.setVisibility(View.GONE);
			}

			// Status 5 swaps in the download-complete text but keeps the visibility chosen above,
			// so a hidden size view stays hidden.
			if (pageType == 5) {
				percent = 100;
				sizeView.setText(IreaderApplication.getInstance().getResources().getText(R.string.download_complete));
			}
			
			boolean isSelected = isSelectedFont(info, mode);
			statusView.setDownloadStatus(pageType, percent, isSelected);
			
			// Mode 0 shows the default icon only on the DEFAULT_FONT_NAME row. In other modes the
			// system font row follows the Chinese setting: it gets the Chinese default icon when
			// resolveFontFamily(0) is DEFAULT_FONT_NAME, and the English default otherwise.
			int resourceId = R.drawable.typeface_other_icon;
			if (mode == 0) { // 中文
				if (DEFAULT_FONT_NAME.equals(info.name)){
					resourceId = R.drawable.typeface_default;
				} else {
					resourceId = R.drawable.typeface_other_icon;
				}
			} else { // 英文或其他语言默认字体Icon
				resourceId = R.drawable.typeface_default_en;
				if (systemFontName.equals(info.name)){
					String selectFontFamily = resolveFontFamily(0);// 使用中文的来显示，当中文的为系统字体时，选择默认，否则使用中文字体
					if ("".equals(selectFontFamily)){
						resourceId = R.drawable.typeface_other_icon;
					} else if (DEFAULT_FONT_NAME.equals(selectFontFamily)){
						resourceId = R.drawable.typeface_default;
					}
				}
			}
			icon.setImageResource(resourceId);
		}

		/**
		 * Refreshes only the status and size text, so info must already be bound. The percentage
		 * truncates, so a ratio of 0.995 shows 99%; status 1 at 100%, and any status other than 1
		 * and 2, hides the size.
		 */
		public void updateProgress() {
			double percent = app.transfer.DownloadInfo.computeRatio(info.fileInfo.totalSize, info.fileInfo.receivedBytes);
			boolean isSelected = isSelectedFont(info, mode);
			statusView.setDownloadStatus(info.fileInfo.status, percent, isSelected);

			int p = (int) (percent * 100);
			if (info.fileInfo.status == 2) {
				sizeView.setText(IreaderApplication.getInstance().getString(R.string.already_downloaded) + p + "%");
			} else if (p != 100 && info.fileInfo.status == 1) {
				sizeView.setText(IreaderApplication.getInstance().getString(R.string.downloadeding) + p + "%");
			} else {
				sizeView.setVisibility(View.GONE);
			}
		}
		
		/**
		 * 是否是已经使用的字型
		 */
		boolean isSelectedFont(DownloadInfo fontInfo, int fontMode) {
			boolean isSelect = false;
			String fontName = fontInfo.name;
			String fontPath = fontInfo.fontPath;
			if (fontInfo != null && !TextUtils.isEmpty(fontName)) {
				// Any of three matches counts as selected: the system font row while the family is
				// DEFAULT_FONT_NAME, a name equal to the family, or a non-empty fontPath equal to
				// it. With no Chinese family set, the Chinese system font row is the selected one.
				String fontFamily = resolveFontFamily(fontMode);
				// 判断是否是系统默认字体
				if (systemFontName.equals(fontName) && DEFAULT_FONT_NAME.equals(fontFamily)) {
					isSelect = true;
				} else if (fontName.equals(fontFamily)) {
					isSelect = true;
				}else if (!TextUtils.isEmpty(fontPath) && fontPath.equals(fontFamily)){
					isSelect = true;
				}
				// Recorded on every check that finds the mode-0 selection, so the system font row
				// uses whatever the latest Chinese bind found.
				if (isSelect && fontMode == 0) {
					systemFontIconUrl = fontInfo.iconUrl;
					systemFontPath = fontInfo.getFilePath();
				}
			}
			return isSelect;
		}

		void applyFontFromFile(String path, int mode) {
			FontFileReader fontRead = new FontFileReader();
			String fontName = "";
			// If reading the name fails, DEFAULT_FONT_NAME is applied; if only addFont throws, the
			// name already read is still applied.
			try {
				fontName = fontRead.readFontName(path);
				FontManager.getInstance().addFont(fontName, path, mode);
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
			if (TextUtils.isEmpty(fontName))
				fontName = DEFAULT_FONT_NAME;
			applyFont(fontName, mode);
		}
	}

	public void setFonts(List<DownloadInfo> fonts) {
		this.fonts = fonts;
	}

	public FontListAdapter(FontAdapterHost host, int mode) {
		this.mode = mode;
		this.host = host;
		// Detected once per adapter; applyFont uses it to pick extra lists to refresh.
		this.language = LanguageUtil.detectLanguage();
		systemFontPath = "";
		systemFontIconUrl = "";
		systemFontName = IreaderApplication.getInstance().getString(R.string.system_font);
		
	}

	@Override
	public int getCount() {
		return fonts == null ? 0 : fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return fonts == null ? null : fonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id follows the slot, not the font.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FontViewHolder holder = null;
		// A new row inflates the host's layout with no parent and keeps its holder in the tag; a
		// recycled row takes the holder back and resets its mode.
		if (convertView == null) {
			convertView = View.inflate(IreaderApplication.getInstance(), host.getLayoutId(), null);
			holder = new FontViewHolder();
			holder.mode = mode;
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FontViewHolder) convertView.getTag();
			holder.mode = mode;
		}

		DownloadInfo info = (DownloadInfo) getItem(position);
		holder.bindInfo(info);
		return convertView;
	}

	/**
	 * @param fontName 字型名称
	 * @param mode 0--中文   1--英文   2--其它
	 */
	final void applyFont(String fontName, int mode) {
		if (!TextUtils.isEmpty(fontName)) {
			if (configChanger == null)
				configChanger = new ConfigChanger();

			// Only the English list saves the system font row as DEFAULT_FONT_NAME; other modes
			// save the name as given.
			if (mode == 1 && fontName.equals(systemFontName)) {
				fontName = DEFAULT_FONT_NAME;
			}
			BEvent.event("mu050102", fontName);

			configChanger.changeFont(fontName, mode);
			// 更新item界面
			FontListAdapter fla = host.getAdapterByType(mode);
			if (fla != null){
				fla.notifyDataSetChanged();
			}
			// 中文字体变化后，同时更新类型1的列表
			if (mode == 0){
				fla = host.getAdapterByType(1);
				if (fla != null){
					fla.notifyDataSetChanged();
				}
			// 俄语系统下，同时更新类型3的列表
			} else if(mode == 1 && language.startsWith("ru")){
				fla = host.getAdapterByType(3);
				if (fla != null){
					fla.notifyDataSetChanged();
				}
			// 韩语系统下，再次更新类型1的列表
			} else if (mode == 1 && language.startsWith("ko")){
				fla = host.getAdapterByType(1);
				if (fla != null){
					fla.notifyDataSetChanged();
				}
			
			}
		}
	}

	private String resolveFontFamily(int mode2) {

		String fontFamily = "";
		// Mode 0 falls back to DEFAULT_FONT_NAME. Other modes fall back to systemFontName when
		// their family is empty or equals the resolved Chinese family, so English "A" with Chinese
		// "A" gives the system font name. The recursion stops after one level, since mode 0 never
		// recurses.
		if (mode2 == 0){
			fontFamily = ConfigMgr.getInstance().getReadConfig().mFontFamily;
			if (TextUtils.isEmpty(fontFamily)){
				fontFamily = DEFAULT_FONT_NAME;
			}
		}else if (mode2 == 1){ // 英文
			fontFamily = ConfigMgr.getInstance().getReadConfig().mFontEnFamily;
			if (TextUtils.isEmpty(fontFamily) || fontFamily.equals(resolveFontFamily(0))){
				fontFamily = systemFontName;
			} 
		}else { // 其它语言
			fontFamily = ConfigMgr.getInstance().getReadConfig().mFontOtherFamily;
			if (TextUtils.isEmpty(fontFamily) || fontFamily.equals(resolveFontFamily(0))){
				fontFamily = systemFontName;
			}
		}
		return fontFamily;
	}

	/**
	 * 发送字体已改变的本地广播
	 */
	final void broadcastFontChanged() {
		Intent intent = new Intent("com.torbedor.iReader.read.font_changed");
		LocalBroadcastManager.getInstance(IreaderApplication.getInstance()).sendBroadcast(intent);
	}

}
