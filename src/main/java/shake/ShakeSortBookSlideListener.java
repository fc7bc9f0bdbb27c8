/*
 * Selects, in the handler's aliquot dialog, the value of the Aliquot stored as the clicked view's
 * tag, so the tag must be an Aliquot.
 */
package shake;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.listener.ListenerSlideText;

class ShakeSortBookSlideListener implements ListenerSlideText {

	final ShakeSortBookHandler owner;
	
	ShakeSortBookSlideListener(ShakeSortBookHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSlideClick(View v) {
		Aliquot aliquot = (Aliquot) v.getTag();
		owner.aliquotDialog.selectItem(aliquot.mAliquotValue);
	}

}
