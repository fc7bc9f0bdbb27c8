/*
 * Round indeterminate spinner shown while a page or list loads; start shows it again.
 */
package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MaterialProgressBar extends ProgressBar {

	public MaterialProgressBar(Context context) {
		this(context, null);
	}

	public MaterialProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyle);
		setIndeterminate(true);
	}

	public void start() {
		setVisibility(VISIBLE);
	}
}
