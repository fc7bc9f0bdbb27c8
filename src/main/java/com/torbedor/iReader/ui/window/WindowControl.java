/*
 * Tracks the windows shown over one activity, keyed by int id in a LinkedHashMap whose insertion
 * order is the stacking order, so the last entry is the topmost. show builds a window and passes
 * it to addWindow, which registers it, attaches the shared status listener and adds it over the
 * activity content. The menu window is kept under key 900000000, which the menu queries test.
 */
package com.torbedor.iReader.ui.window;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class WindowControl {
	private Activity activity;
	LinkedHashMap<Integer, AbsWindow> windows;
	private FrameLayout.LayoutParams layoutParams;
	public static final ReentrantLock lock = new ReentrantLock(); 
	public WindowControl(Activity activity){
		this.activity=activity;
		windows=new LinkedHashMap<Integer, AbsWindow>();
		layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
	}
	
	/**
	 * Back-key down closes only the topmost window and returns true. Back-key up is consumed with
	 * no action. Other keys, or an empty map, return false.
	 */
	public boolean dispathKey(KeyEvent event){
		boolean consume=false;
		if(!windows.isEmpty()){
			Map.Entry<Integer, AbsWindow> en=null;
			switch(event.getAction()){
			case KeyEvent.ACTION_DOWN:
			case KeyEvent.ACTION_UP:
				if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
					if(KeyEvent.ACTION_UP==event.getAction()){
						return true;
					}
					// the last entry is the topmost window
					for(Map.Entry<Integer, AbsWindow> entry:windows.entrySet()){
						en=entry; 
					}
				}
				break;
			}
			if(en!=null){
				en.getValue().close();
				consume=true;
			}
		}
		return consume;
		
		
	}
	public void show(int name,AbsWindow window) {
		if (window != null) {
			LOG.I("LOG","----------show------------");
			window.build(name);
			addWindow(name,window);
		}
	}

	/**
	 * Finds the window by view id rather than through the map, and casts that view to AbsWindow.
	 */
	public void dissmiss(int name) {
		  View v=activity.getWindow().findViewById(name);
		  if(v!=null){
			  ((AbsWindow)v).close();  
		  } 
	}
	public synchronized  boolean isShowing(int name){
		return windows.containsKey(name);
	}
	public boolean hasShowWindow(){
		return windows.size()!=0;
	}
	public boolean canShowMenu(){
		// This reduces to windows.isEmpty(): it is true only when no window is registered, the
		// menu included. canOpenMenu gives the same result.
		return !windows.containsKey(WindowUtil.ID_WINDOW_MENU)&&(windows.containsKey(WindowUtil.ID_WINDOW_MENU)||windows.isEmpty());
	}
	
	public void clear(){
    	windows.clear();
    }
	
	
	public boolean canCloseMenu(){
		return isWindowTopMenu();
	}
	public boolean canOpenMenu(){
		boolean canOpen=true;
		if(!windows.isEmpty()){
			if(windows.containsKey(WindowUtil.ID_WINDOW_MENU)){
				canOpen=false;  
			}else{
				if(windows.size()>0){
					canOpen=false;
				}
			} 
		}
		return canOpen;
	}
	
	public boolean hasShowMenu(){
		return windows.containsKey(WindowUtil.ID_WINDOW_MENU);
	}
	
	/**
	 * Iterates to the last-inserted entry. With no windows topId stays -1, so the result is false.
	 */
	public boolean isWindowTopMenu(){
		int topId=-1;
		for(Map.Entry<Integer, AbsWindow> entry:windows.entrySet()){
			topId=entry.getKey();
		}
		return topId==WindowUtil.ID_WINDOW_MENU;
	}
	
	
	public AbsWindow getWindow(int windowId){
		return windows.get(windowId);
	}
	public AbsWindow getMenuWindows(){
		return getWindow(WindowUtil.ID_WINDOW_MENU);
	}
	
	final void postClose(int windowId){
		IreaderApplication.getInstance().getHandler().post(new TryCloseWindowRunnable(this, windowId));
	}
	/**
	 * The lock is static, so every WindowControl shares it. A window is added only if the activity
	 * has no view with this id and the map has no such key, so showing an id twice is ignored.
	 * Exceptions are swallowed, and the lock is always released.
	 */
	private void addWindow(int name,AbsWindow window) {
		try{
		 lock.lock();
		 if (activity.getWindow().findViewById(name) == null)
		 {
			 if(windows.get(name)==null){
				 windows.put(name,window); 
				 window.setListenerWindow(windowListener );
				 activity.getWindow().addContentView(window, layoutParams);
				 window.onOpen();
			 }
		 }
		}catch(Exception e){
			
		}finally{
			lock.unlock(); 
		}
		 
	}
    private  WindowStateListener windowListener =new WindowControlStatusListener(this);
}
