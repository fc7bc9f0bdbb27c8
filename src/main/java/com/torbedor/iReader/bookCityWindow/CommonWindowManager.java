/*
 * Process-wide registry that tracks open windows by integer type and routes web-page events to one
 * listener per kind. Windows are attached and detached through addWindow and removeWindow, which
 * call the window's lifecycle hooks; title, URL, action and jump events go to the single listener
 * last set for that kind, and are dropped when none is set or the text is empty.
 */
package com.torbedor.iReader.bookCityWindow;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * @Description 回调绑定，全局唯一
 */
public class CommonWindowManager {

    public static final int TYPE_VALUE_TWO = 2;
    public static final int TYPE_VALUE_THREE = 3;
    public static final int TYPE_VALUE_FOUR = 4;

    private TitleCallback titleListener;
    private ActivityMessageListener jumpListener;
    private UrlCallback urlListener;
    private ActionListener actionListener;
    /**
     * Keyed by type in insertion order, at most one window per type.
     */
    private LinkedHashMap<Integer, CommonWindow> windows;

    private  static CommonWindowManager instance = null;

    private CommonWindowManager(){
        windows = new LinkedHashMap<>();
    }

    /**
     * Lazily created with double-checked locking on the class.
     */
    public static  CommonWindowManager getInstance(){
        if (instance==null){
            synchronized (CommonWindowManager.class){
                if (instance==null){
                    instance = new CommonWindowManager();
                }
            }
        }

        return instance;
    }

    public void addWindow(int type,CommonWindow window){

        // A second window for an occupied type is ignored and gets no onAttached call.
        if (!windows.containsKey(type)) {
            windows.put(type, window);
            window.onAttached();
        }
    }

    public void removeWindow(int type,CommonWindow window){

        // Removal goes by type alone; onDetached is called on the window passed in, not on the one
        // stored.
        if (windows.containsKey(type)) {
            windows.remove(type);
            window.onDetached();
        }
    }

    public boolean isEmpty(){
        return windows.size() == 0;
    }

    public void setJumpListener(ActivityMessageListener listener) {
        this.jumpListener = listener;
    }

    /**
     * 只转发跳转类型1和2，其余类型忽略
     *
     * @param jumpType 跳转类型
     * @param url
     */
    public void dispatchJump(int jumpType, String url) {

        if (jumpListener != null && !TextUtils.isEmpty(url)) {
            switch (jumpType) {
                case WebViewEventListener.TYPE_VALUE_ONE:
                    jumpListener.onJump(url, 1);
                    break;
                case WebViewEventListener.TYPE_VALUE_TWO:
                    jumpListener.onJump(url, 2);
                    break;
            }
        }
    }


    /**
     * Each setter replaces the previous listener; passing null stops that kind of event.
     */
    public void setTitleListener(TitleCallback listener){
        this.titleListener = listener;

    }

    public void notifyTitle(String title){
        if (titleListener!=null&&!TextUtils.isEmpty(title)){
            titleListener.onTitle(title);
        }
    }

    public void setUrlListener(UrlCallback listener){
        this.urlListener = listener;
    }

    public void notifyUrl(String url){
        if (urlListener!=null&&!TextUtils.isEmpty(url)){
            urlListener.onUrl(url);
        }
    }

    public void setActionListener(ActionListener listener){
        this.actionListener = listener;
    }

    public void notifyAction(String action){
        if (actionListener!=null&&!TextUtils.isEmpty(action)){
            actionListener.onAction(action);
        }
    }

}
