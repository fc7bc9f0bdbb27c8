/*
 * Callback interface that passes the clicked View along with its associated Aliquot.
 */
package com.torbedor.iReader.View.box.listener;

import android.view.View;

import com.torbedor.iReader.View.box.Aliquot;

public interface ListenerAliquotClick {
	void onAliquotClick(View v, Aliquot aliquot);
}
