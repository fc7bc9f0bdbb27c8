/*
 * One entry of a menu window or bar: its label, its icon, its id, and whether it shows and can
 * be used.
 */
package com.torbedor.iReader.ui.extension.pop.item;

import android.view.View;

public class MenuItem {
	public String mName;
	public int mImageId;
	public int mId;
	public int mVISIBLE = View.VISIBLE;
	public boolean mEnable = true;

	public MenuItem(String name, int imageId, int id) {
		mName = name;
		mImageId = imageId;
		mId = id;
	}
}
