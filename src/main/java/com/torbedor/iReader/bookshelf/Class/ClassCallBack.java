/*
 * Notifications sent by the class panel to the screen that hosts it.
 */
package com.torbedor.iReader.bookshelf.Class;

import java.util.Set;

public abstract interface ClassCallBack
{
  public abstract void onClassPanelDismissed();

  public abstract void onClassSelected(String className);

  /**
   * ClassLayout passes the old name first and the new name second.
   */
  public abstract void onClassRenamed(String oldName, String newName);

  public abstract void onClassSelectedWithFilter(String className, Set<String> filter);

  public abstract void onCurrentClassRenamed(String oldName, String newName);

  /**
   * The shown caller ignores the returned value.
   */
  public abstract boolean onClassRemoved(String className);
}
