/*
 * Relays window state changes from the control to each window's own status listener, skipping
 * windows that have none. The shown callback first calls postClose for that window id.
 */
package com.torbedor.iReader.ui.window;

class WindowControlStatusListener
  implements WindowStateListener
{
  final WindowControl mWindowControl;

  WindowControlStatusListener(WindowControl windowControl)
  {
    this.mWindowControl = windowControl;
  }

  @Override
  public void onWindowShown(int windowId, AbsWindow window)
  {
    if (window.getListenerWindowStatus() != null)
      window.getListenerWindowStatus().onOpened(windowId);
  }

  @Override
  public void onWindowHidden(int windowId, AbsWindow window)
  {
    this.mWindowControl.postClose(windowId);
    if (window.getListenerWindowStatus() != null)
      window.getListenerWindowStatus().onClosed(windowId);
  }
}
