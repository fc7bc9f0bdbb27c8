/*
 * Callback for dialog outcomes: msgType is EVENT_DEFAULT for a button choice or EVENT_CANCEL,
 * which comes with index -1.
 */
package com.torbedor.iReader.ui.extension.dialog;

public interface ListenerDialogEvent {
	public static final int EVENT_DEFAULT = 0x01;
	public static final int EVENT_CANCEL = 0x02;

	public void onEvent(int msgType, Object extra, Object data, int which);
	
}
