/*
 * Two callbacks, one for ongoing change and one at the end, each passing two x positions and a
 * percent.
 */
package com.torbedor.iReader.View.box.listener;

public interface ListenerRangeChange {
	void onRangeChanged(int mBgX, int mProgressX, int percent);

	void onRangeEnd(int mBgX, int mProgressX, int percent);
}
