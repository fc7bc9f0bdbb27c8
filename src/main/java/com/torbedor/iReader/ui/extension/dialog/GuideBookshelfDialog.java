/*
 * Full-screen translucent guide dialog for the bookshelf that closes when its main view is tapped.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import com.jhq.fenai.R;

/** 新手提示 */
public class GuideBookshelfDialog extends Dialog
{

	public GuideBookshelfDialog(Context context, int theme)
	{
		super(context, theme);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guid_bookshelf);
		findViewById(R.id.linGuidBookShelf).setOnClickListener(new GuideDismissListener(this));
	}

	@Override
	public void show()
	{
		if (!isShowing())
		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The window is made to fill the screen, and only when the dialog is not already
			// showing.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			getWindow().setAttributes(lp);
		}
		super.show();
	}

}
