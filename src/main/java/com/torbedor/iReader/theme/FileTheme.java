/*
 * Theme backed by skin files; hasThemeFile only checks whether the skins directory exists. The
 * constructor and both version methods create the color store when it is missing. initVersion and
 * initThemeVersion also create the inherited typedValue before asking the store to load colors for
 * a version. Colors come from the application's packaged resources, and the nine-patch and
 * XML-drawable checks are delegated to AbsTheme.
 */
package com.torbedor.iReader.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;

import java.io.File;

/** 文件皮肤应用 */
public final class FileTheme extends AbsTheme {
	
	/** 颜色值缓存 */
	private ColorThemeHelper colorStore;
	
	/** 构造方法*/
	public FileTheme(String name, Context c){
		super();
		themeName =name;
		context  = c;
		colorStore = new ColorThemeHelper();	
		if(!hasThemeFile()){
		}
	}
	
	/** 检查皮肤文件是否存在	*/
	private boolean hasThemeFile(){
		// True only when PATH.getSkinsDir() is non-null and non-empty and names something that
		// exists on disk; it is not checked to be a directory.
		boolean theme = false;
		String path = PATH.getSkinsDir();
		if(path != null && !path.equals("")){
			File sd = new File(path);
			if(sd.exists()){
				theme = true;
			}
		}
		return theme;
	}
	
	@Override
	public boolean loadThemeCheckXML(int imageId){
		return false;
	}
	
	@Override
	public boolean isCurrDefaultSkin(String skinName) {
		// A null themeName matches every skin name.
		return (themeName == null || themeName.equals(skinName));
	}
	
	@Override
	public boolean isNinePath(int resId){
		return is9PathDrawble(resId);
	}
	
	@Override
	public boolean isXMLDrawable(int resId){
		return isXmlDrawble(resId);
	}

	/**
	 * 获取主题图片
	 * @param id 图片Id
	 * @return Drawable
	 */
	@Override
	public Drawable theme(int id) {
		return null;
	}
	
	private Drawable loadThemeDrawable(String skinPath , int drawableId){
			return null;
	}

	@Override
	public Bitmap getBitmapByNoState(int screenPaintValue) {
		return null;

	}

	@Override
	public Bitmap getBitmapByNoState160(int screenPaintValue) {
		return null;
	}
	
	
	@Override
	public int loadColor(int colorId) {
		// The color comes from the application's resources, so the active skin does not change it.
		return IreaderApplication.getInstance().getResources().getColor(colorId);
	}
	
	@Override
	public Drawable loadDrawable(int imageId) {
		return null;
	}
	
	/**
	 * 修改当前的主题版本号
	 * @param currThemeVersion 版本号
	 */
	@Override
	public void initVersion(String currThemeVersion) {
		// The version goes to VolleyLoader, the bitmap cache that StateDrawableLoader also uses,
		// before currentSkin is updated and colors are loaded.
		VolleyLoader.getInstance().setCacheVersion(currThemeVersion);
		currentSkin = currThemeVersion;
		if (colorStore == null) {
			colorStore = new ColorThemeHelper();
		}
		
		if (typedValue == null) {
			typedValue = new TypedValue();
		}
		colorStore.loadTheme(currentSkin);
	}

	/**
	 * 重新加载进入前版本号
	 */
	@Override
	public boolean initThemeVersion(String currentSkin) {
		if (colorStore == null) {
			colorStore = new ColorThemeHelper();
		}
		
		
		
		
		if (colorStore == null) {
			colorStore = new ColorThemeHelper();
		}
		
		if (typedValue == null) {
			typedValue = new TypedValue();
		}
		
		
		colorStore.loadThemeVersion(currentSkin);
		
		// The result is read from the static AbsTheme.mCurrThemeVersion, not from the argument.
		// The argument shadows the currentSkin field, which this method leaves unchanged.
		return "3".equals(AbsTheme.mCurrThemeVersion);
	}

	@Override
	public void doSkin(String skinName) {
		
	}

}
