package com.torbedor.iReader.cartoon.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jhq.fenai.R;

/**
 * First-reading hint laid over the reader: tap the middle for the menu, the sides to turn pages.
 * A tap removes it.
 */
public class CartoonMenuGuideView extends TextView implements View.OnClickListener {

	public CartoonMenuGuideView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText(R.string.cartoon_menu_guide);
		setTextColor(getResources().getColor(R.color.cartoon_guide_text));
		setBackgroundColor(getResources().getColor(R.color.cartoon_guide_bg));
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		setVisibility(GONE);
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
