/*
 * Reports a tap on a class row to the layout's callback with the tapped group's name; it does
 * nothing if no callback is set or the row carries no group.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.view.View;

import app.bookmodel.BookGroup;

class ClassItemClickListener
  implements View.OnClickListener
{
  final ClassLayout layout;

  ClassItemClickListener(ClassLayout layout)
  {
    this.layout = layout;
  }

  public void onClick(View v)
  {
    BookGroup group = (BookGroup)v.getTag();
    if ((this.layout.callBack != null) && (group != null))
    {
      // A non-empty filter set picks the filtered callback; a null or empty set uses the plain
      // one.
      if ((this.layout.filterClasses != null) && (!this.layout.filterClasses.isEmpty()))
        this.layout.callBack.onClassSelectedWithFilter(group.groupName, this.layout.filterClasses);
      else
        this.layout.callBack.onClassSelected(group.groupName);
    }
  }
}
