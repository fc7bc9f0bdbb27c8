/*
 * One equal-width option of an option row (Line_Aliquots and the tab and menu views built from
 * lists of them): its text or icon, its background, its id, and the value it stands for.
 */
package com.torbedor.iReader.View.box;

public class Aliquot {
	public String mContent;
	public int mSrcRightDrawableId;
	public int mSrcLeftDrawableId;
	public int mBackgroundId;
	public int mAliquotId;
	public int mAliquotValue;
	public int mAliquotColor;
	public String mTipContent;
	public int mTipBackgroundId;
	public int mGravity;

	public Aliquot(String content, int backgroundId, int aliquotId) {
		mContent = content;
		mBackgroundId = backgroundId;
		mAliquotId = aliquotId;
	}

	public Aliquot(int backgroundId, String content, int aliquotId, int color) {
		this(content, backgroundId, aliquotId);
		mAliquotColor = color;
	}

	public Aliquot(int srcDrawableId, int backgroundId, int aliquotId) {
		mSrcRightDrawableId = srcDrawableId;
		mBackgroundId = backgroundId;
		mAliquotId = aliquotId;
	}
}
