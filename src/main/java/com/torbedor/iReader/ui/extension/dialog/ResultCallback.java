/*
 * Receives a dialog's stored data when the dialog is cancelled.
 */
package com.torbedor.iReader.ui.extension.dialog;

public interface ResultCallback
{
	void onResult(Object data);
}
