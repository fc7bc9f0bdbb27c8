/*
 * An abstract ImageView that is also a Runnable. Subclasses decide how a URL is resolved and
 * whether it can be zoomed. The class keeps a protected ZoomListener, set through
 * setListener_Zoom, and defines byte zoom states for it.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;

public abstract class AbsZoomView extends ImageView implements Runnable {

    /**
     * Zoom states are byte codes rather than a boolean, and ACTIVE is 2, so compare against these
     * constants.
     */
    public final static byte ZOOM_STATE_IDLE = 0;
	public final static byte ZOOM_STATE_ACTIVE = 2;
	protected ZoomListener listener;
	
	public AbsZoomView(Context context) {
		super(context);
	}
	
	public static AbsZoomView createZoomView(Context context,Point position) {
		AbsZoomView view = null;
		return view; 
	}
	
	public void setListener_Zoom(ZoomListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Subclasses map a URL to the form they load; isZoomable makes the zoom decision for each URL.
	 */
	public abstract String resolveUrl(String url);
	
	public abstract boolean isZoomable(String url);

	/** Told when the view enters ZOOM_STATE_ACTIVE or goes back to ZOOM_STATE_IDLE. */
	public interface ZoomListener {
		void onZoomStateChanged(byte state);
	}
	
	
}
