/*
 * Base for shake reactions, holding the activity, the detector and an optional ButtonDialog, which
 * dismissDialog closes only if one was created.
 */
package shake;

import android.app.Activity;

import labdialog.ButtonDialog;

public abstract class ShakeHandler implements ShakeDetector.ShakeListener {

	protected Activity activity;
	protected ButtonDialog dialog;
	protected ShakeDetector detector;
	
	public ShakeHandler(Activity actv, ShakeDetector sd) {
		activity = actv;
		detector = sd;
	}
	
	public void dismissDialog() {	
		if (dialog != null)
			dialog.dismiss();
	}

}
