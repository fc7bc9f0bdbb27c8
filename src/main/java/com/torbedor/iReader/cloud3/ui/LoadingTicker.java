/*
 * One animation step for LoadingDrawable, posted by its draw method.
 */
package com.torbedor.iReader.cloud3.ui;

import android.os.SystemClock;

import com.torbedor.iReader.tools.LOG;

class LoadingTicker implements Runnable {

	final LoadingDrawable drawable;

	LoadingTicker(LoadingDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void run() {
		long dt = SystemClock.elapsedRealtime() - drawable.lastTickTime;
		LOG.I("LoadingDrawable", "dt:" + dt);
		// Motion is based on time: dt is the ms since the last draw, so a late tick moves the dots
		// farther.
		drawable.leftX = drawable.leftX + dt * drawable.step;

		// 触壁后反弹
		if (drawable.leftX <= drawable.radius) {
			drawable.forward = true ;
			drawable.step = - drawable.step;
			// An overshoot past a wall is mirrored back inside; for example, leftX 2 with radius 5
			// becomes 8, and step changes sign.
			float pos = drawable.radius - drawable.leftX;
			drawable.leftX = drawable.radius + pos;
		} else if (drawable.leftX >= drawable.totalWidth - drawable.radius) {
			drawable.forward = false;
			drawable.step = - drawable.step;
			float pos = drawable.leftX - (drawable.totalWidth - drawable.radius);
			drawable.leftX = drawable.totalWidth - drawable.radius - pos;
		}
		// rightX mirrors leftX about the centre, keeping leftX + rightX equal to totalWidth.
		drawable.rightX = drawable.totalWidth - drawable.leftX;
		drawable.invalidateSelf();
	}
}
