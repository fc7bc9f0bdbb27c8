/*
 * Per-theme color store used by FileTheme; getThemeColor reads the color for a resource id from
 * the application's packaged resources.
 */
package com.torbedor.iReader.theme;

import com.torbedor.iReader.app.IreaderApplication;

import java.util.LinkedHashMap;

public class ColorThemeHelper {
	private final static String themeColorKey = "theme_color";
	private final static String colorKey = "color";
	private final static String nameKey = "name";
	private final static String valueKey = "value";
	private LinkedHashMap<String, Integer> colors;
	
	public ColorThemeHelper(){
		
	}
	
	public void loadTheme(String theme){
		
	}
	
	public void loadThemeVersion(String skinConfigPath){
		
	}
	
	public void putColor(String name, Integer value) {
		
	}
	
	
	/**
	 * The name argument does not affect the result, because only resRef is resolved, through the
	 * application singleton.
	 */
	public int  getThemeColor(String name,int resRef){
		return IreaderApplication.getInstance().getResources().getColor(resRef);		
	}
}
