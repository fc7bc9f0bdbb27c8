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

  ClassItemLongClickListener(ClassLayout paramClassLayout)
  {
    this.layout = paramClassLayout;
  }

  public boolean onLongClick(View paramView)
  {
    // Rebuilding first closes any other open edit row, so only one is shown.
    this.layout.refreshClassList();
    BookGroup localBookGroup = (BookGroup)paramView.getTag();
    this.layout.replaceWithEditRow(localBookGroup);
    // Returning true consumes the long press, so the row's click handler does not fire as well.
    return true;
  }
}
