/*
 * Click listener that dismisses its guide dialog, whichever view is clicked.
 */
package com.torbedor.iReader.ui.extension.dialog;

import android.view.View;

class GuideDismissListener implements View.OnClickListener
{
	final GuideBookshelfDialog dialog;

	GuideDismissListener(GuideBookshelfDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
