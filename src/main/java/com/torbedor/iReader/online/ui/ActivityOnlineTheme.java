package com.torbedor.iReader.online.ui;

/**
 * 在线主题界面
 */
public class ActivityOnlineTheme extends ActivityWeb {
	
}
