/*
 * Turns a long-pressed class row into an editable row.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.view.View;

import app.bookmodel.BookGroup;

class ClassItemLongClickListener
  implements View.OnLongClickListener
{
  final ClassLayout layout;

  ClassItemLongClickListener(ClassLayout layout)
  {
    this.layout = layout;
  }

  public boolean onLongClick(View v)
  {
    // Rebuilding first closes any other open edit row, so only one is shown.
    this.layout.refreshClassList();
    BookGroup group = (BookGroup)v.getTag();
    this.layout.replaceWithEditRow(group);
    // Returning true consumes the long press, so the row's click handler does not fire as well.
    return true;
  }
}
