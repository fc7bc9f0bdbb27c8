/*
 * Animation driven by a view's own drawing: the view calls onCallDraw from onDraw, which works
 * out how far the animation has run, hands that fraction (0 to 1, reaching exactly 1 at the end)
 * to applyTransformation and asks for the next frame until it is over.
 */
package com.torbedor.iReader.ui.animation;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;

public abstract class IreaderAnimation {

	public interface IreaderAnimationListener {
		void onAnimationStart(IreaderAnimation animation);

		void onAnimationEnd(IreaderAnimation animation);

		void onAnimationRepeat(IreaderAnimation animation);
	}

	private long duration;
	private long startOffset;
	private long startTime = -1;
	private boolean running;
	private boolean startNotified;
	private boolean initialized;
	private boolean ended;
	private IreaderAnimationListener listener;

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setStartOffset(long startOffset) {
		this.startOffset = startOffset;
	}

	public void setAnimationListener(IreaderAnimationListener listener) {
		this.listener = listener;
	}

	public void reset() {
		running = false;
		startTime = -1;
		startNotified = false;
		initialized = false;
		ended = false;
	}

	/** Runs from the next onCallDraw on. */
	public void start() {
		startTime = -1;
		startNotified = false;
		ended = false;
		running = true;
	}

	public void cancel() {
		running = false;
	}

	public void initialize() {
	}

	/** True once a frame after start has run. */
	public boolean hasStarted() {
		return startNotified;
	}

	/** True once the last frame has run, until the next start or reset. */
	public boolean hasEnded() {
		return ended;
	}

	protected abstract void applyTransformation(float interpolatedTime);

	public void onCallDraw(View view) {
		if (!running) {
			return;
		}
		long now = AnimationUtils.currentAnimationTimeMillis();
		if (startTime < 0) {
			startTime = now;
		}
		if (!initialized) {
			initialized = true;
			initialize();
		}
		long elapsed = now - startTime - startOffset;
		if (elapsed < 0) {
			ViewCompat.postInvalidateOnAnimation(view);
			return;
		}
		if (!startNotified) {
			startNotified = true;
			if (listener != null) {
				listener.onAnimationStart(this);
			}
		}
		float fraction = duration <= 0 ? 1f : Math.min(1f, elapsed / (float) duration);
		applyTransformation(fraction);
		if (fraction >= 1f) {
			running = false;
			ended = true;
			if (listener != null) {
				listener.onAnimationEnd(this);
			}
		} else {
			ViewCompat.postInvalidateOnAnimation(view);
		}
	}
}
