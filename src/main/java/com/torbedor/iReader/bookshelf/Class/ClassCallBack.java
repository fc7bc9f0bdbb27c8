/*
 * Notifications sent by the class panel to the screen that hosts it.
 */
package com.torbedor.iReader.bookshelf.Class;

import java.util.Set;

public abstract interface ClassCallBack
{
  public abstract void onClassPanelDismissed();

  public abstract void onClassSelected(String paramString);

  /**
   * ClassLayout passes the old name first and the new name second.
   */
  public abstract void onClassRenamed(String paramString1, String paramString2);

  public abstract void onClassSelectedWithFilter(String paramString, Set<String> paramSet);

  public abstract void onCurrentClassRenamed(String paramString1, String paramString2);

  /**
   * The shown caller ignores the returned value.
   */
  public abstract boolean onClassRemoved(String paramString);
}
