/*
 * Removes a window from the control's registry under the shared static lock. It detaches the
 * window from its parent view and drops its entry. An id that is not registered changes nothing,
 * and any exception is swallowed. The finally block always releases the lock.
 */
package com.torbedor.iReader.ui.window;

import android.view.ViewGroup;

import com.torbedor.iReader.tools.LOG;

class TryCloseWindowRunnable
  implements Runnable
{
  final WindowControl control;
  final int windowId;

  TryCloseWindowRunnable(WindowControl control, int windowId)
  {
    this.control = control;
    this.windowId = windowId;
  }

  @Override
  public void run()
  {
    try
    {
      WindowControl.lock.lock();
      AbsWindow window = control.windows.get(windowId);
      if (window != null)
      {
        LOG.I("LOG", "----------tryCloseWindow------------");
        ViewGroup parent = (ViewGroup) window.getParent();
        if (parent != null)
          parent.removeView(window);
        control.windows.remove(Integer.valueOf(windowId));
      }
    }
    catch (Exception e)
    {
      return;
    }
    finally
    {
      WindowControl.lock.unlock();
    }
  }
}
