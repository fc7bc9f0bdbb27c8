/*
 * Creates plugin objects by id, caches them, and opens plugin screens. createPlugin maps a few
 * known ids to their own classes, treats every other id as a web plugin, and keeps one instance
 * per id in a static map, so repeated calls return the same object. The search helpers fetch the
 * web search plugin and give it a callback to run once the plugin has loaded. The chat story
 * helpers load the newest plugin build, then start its activity by class name through the
 * application's class loader.
 */
package com.torbedor.iReader.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.plugin.fragment.PluginIntent;
import com.torbedor.iReader.tools.Util;

import app.bookdetail2.BookDetailFragment;

import logging.ErrorLogger;

import java.util.HashMap;

public class PluginFactory
{
	/**
	 * Values of the type argument to startChatStoryFromView; there, only TYPE_NO_ANIM changes
	 * behaviour, and every other value uses the push-left animation.
	 */
	public static final int TYPE_NO_ANIM   = 1;
	public static final int TYPE_PUSH_ANIM = 2;
	public static final int TYPE_CHAT_STORY= 11;
	
	private static HashMap<String, AbsPlugin> sPlugins = new HashMap<String, AbsPlugin>();

	public static AbsPlugin createPlugin(String pluginId)
	{
		AbsPlugin plugin = null;
		// An exception while building a plugin is logged and null is returned; nothing is cached
		// for that id, so the next call tries again.
		try
		{
			plugin = sPlugins.get(pluginId);
			if (plugin == null)
			{
				if ("plugin_pdf".equals(pluginId))
				{
					plugin = new PluginPDF(pluginId);
				} else if("plugin_tts".equals(pluginId)){
					plugin = new PluginTTS(pluginId);
				}else if("plugin_dict".equals(pluginId)){
					plugin = new DictPluginInstaller(pluginId);
				} else if("plugin_office".equals(pluginId)){
					plugin = new PluginOffice(pluginId);
				}else{
					//其他所有插件默认为PluginWeb
					plugin = new PluginWeb(pluginId);
				}
				sPlugins.put(pluginId, plugin);
			}
		} catch (Exception e)
		{
			  ErrorLogger.log(e);
		}
	 
		return plugin;
	}
	
	
	public static void openSearch(Context context){
		openSearchWithQuery(context,"");
	}
	
	public static void openSearchWithQuery(Context context,String query){
		// This id is not one of those createPlugin special-cases, so it yields a PluginWeb and the
		// cast holds.
		PluginWeb pluginWebSearch  = (PluginWeb) PluginFactory.createPlugin("pluginweb_search_fenai");
		pluginWebSearch.loadPlugin(new SearchPluginCallback(query,context));
	 
	}
	
	public static void startChatStory(Context context,int type,Bundle bundle){
		startChatStoryFromView(context,type,bundle,null);
	}
	
	/**
	 * 启动插件信聊主界面 for common
	 */
	public static void startChatStoryFromView(Context context,final int type,Bundle bundle,View view){
		try {
			 
			// Loads the newest chat story plugin before its activity class is looked up by name
			// below.
			PluginManager.loadLastVersionDiffPlugin("pluginweb_chatstory");
			IreaderApplication app  = IreaderApplication.getInstance();
			ClassLoader classLoader = app.getClassLoader();
			
			Class mainClass =classLoader.loadClass("com.torbedor.iReader.ChatStory.ChatStoryMainActivity");
			Intent intent = new Intent(context,mainClass);
			 
			intent.putExtra("type", type);
			 
			if(bundle!=null){
				//起始位置
				if(view!=null){
				     // Records the view's on-screen bounds in the bundle. Example: a view at
				     // screen position (40, 300) gives coverLeft 40 and coverTop 300 +
				     // IMenu.MENU_HEAD_HEI.
				     int coverWidth = view.getWidth();
				     int[] location = new int[2];
				     view.getLocationOnScreen(location);
					int coverLeft  = location[0];
					int coverTop   = location[1]+IMenu.MENU_HEAD_HEI;
					int coverHeight= view.getHeight();
					
					// Each optional tag holds an Integer adjustment; a missing tag counts as 0.
					int coverLeftOffSet= view.getTag(R.id.book_detail_tag_offset_left)==null ? 0 : (Integer) view.getTag(R.id.book_detail_tag_offset_left) ;
					int coverTopOffSet= view .getTag(R.id.book_detail_tag_offset_top)== null ? 0 : (Integer) view.getTag(R.id.book_detail_tag_offset_top) ;
					int coverWidthOffSet= view.getTag(R.id.book_detail_tag_width)   == null ? 0 : (Integer) view.getTag(R.id.book_detail_tag_width) ;
					int coverHeightOffSet= view.getTag(R.id.book_detail_tag_height) == null ? 0 : (Integer) view.getTag(R.id.book_detail_tag_height) ;
					
					//原始大小
					bundle.putInt(BookDetailFragment.coverFromLeftKey,coverLeft);
					bundle.putInt(BookDetailFragment.coverFromTopKey, coverTop);
					bundle.putFloat(BookDetailFragment.coverFromWidthKey, coverWidth);
					bundle.putFloat(BookDetailFragment.coverFromHeightKey, coverHeight); 
					// The scaled left and top are the original position plus the tag offsets,
					// while the scaled width and height are the tag values themselves, not added
					// to the view size.
					bundle.putInt(BookDetailFragment.coverFromLeftScaleKey,coverLeft + coverLeftOffSet);
					bundle.putInt(BookDetailFragment.coverFromTopScaleKey, coverTop +  coverTopOffSet);
					bundle.putFloat(BookDetailFragment.coverFromWidthScaleKey, coverWidthOffSet);
					bundle.putFloat(BookDetailFragment.coverFromHeightScaleKey,coverHeightOffSet);
					
				}
				
				intent.putExtra("param", bundle);
			}
			 
			context.startActivity(intent); 
			// The transition is applied to APP.getCurrActivity(), not to context, right after
			// startActivity.
			if(type==TYPE_NO_ANIM){
				Util.overridePendingTransition(APP.getCurrActivity(), 0,0);
			}else{
				Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
			}
			
		} catch (Throwable e) { 
			ErrorLogger.log(e);
		}
	}
	
	public static void openSearchFromIntent(Context context,PluginIntent intent){
		// Same search plugin as openSearchWithQuery; here the callback carries the PluginIntent.
		PluginWeb pluginWebSearch  = (PluginWeb) PluginFactory.createPlugin("pluginweb_search_fenai");
		pluginWebSearch.loadPlugin(new IntentPluginCallback(context,intent));
	}
}
