/*
 * Reaches MotionEvent's pointer getters through reflection. initMethods must succeed before the
 * getters give real values. Until then, or when a call fails, getX, getY and getPointerCount
 * return 0.
 */
package com.torbedor.iReader.app;

import android.view.MotionEvent;

import java.lang.reflect.Method;

import com.torbedor.iReader.tools.LOG;

public class MotionEventCompat2 {
	private static Method getXMethod, getYMethod, getPointerCountMethod;

	static public boolean initMethods() {
		// Only getXMethod is checked, so after one successful lookup later calls return true at
		// once.
		if (getXMethod != null)
			return true;

		try {
			Class<?>[] parameterTypes = { Integer.TYPE };

			Class<?> clsMotionEvent;
			clsMotionEvent = Class.forName("android.view.MotionEvent");
			getXMethod = clsMotionEvent.getMethod("getX", parameterTypes);
			getYMethod = clsMotionEvent.getMethod("getY", parameterTypes);
			getPointerCountMethod = clsMotionEvent.getMethod("getPointerCount");
		} catch (ClassNotFoundException e) {
			LOG.log(e);
			return false;
		} catch (NoSuchMethodException e) {
			LOG.log(e);
			return false;
		}

		return true;
	}

	public static float getX(MotionEvent event, int pointerIndex) {
		if (getXMethod == null)
			return 0;

		try {
			// The reflective call boxes the float, hence the cast; any exception turns into 0.
			return (Float) getXMethod.invoke(event, pointerIndex);
		} catch (Exception e) {
			return 0;
		}
	}

	public static float getY(MotionEvent event, int pointerIndex) {
		if (getYMethod == null)
			return 0;

		try {
			return (Float) getYMethod.invoke(event, pointerIndex);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getPointerCount(MotionEvent event) {
		if (getPointerCountMethod == null)
			return 0;

		try {
			return (Integer) getPointerCountMethod.invoke(event);
		} catch (Exception e) {
			return 0;
		}
	}

}
