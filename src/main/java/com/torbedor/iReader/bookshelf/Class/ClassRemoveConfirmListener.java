/*
 * Receives the result of the remove confirmation dialog and, on a positive answer, removes the
 * class row and the class from the layout.
 */
package com.torbedor.iReader.bookshelf.Class;

import app.bookmodel.BookGroup;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;

class ClassRemoveConfirmListener
  implements ListenerDialogEvent
{
  final BookGroup classItem;
  final ClassEditActionClickListener parentListener;

  ClassRemoveConfirmListener(ClassEditActionClickListener paramClassEditActionClickListener, BookGroup paramBookGroup)
  {
    this.parentListener = paramClassEditActionClickListener;
    this.classItem = paramBookGroup;
  }

  public void onEvent(int paramInt1, Object paramObject1, Object paramObject2, int paramInt2)
  {
    // Events whose last argument is 4097 are ignored; of the rest, only type 1 with a Boolean true
    // in paramObject1 removes anything.
    if (paramInt2 != 4097)
    {
      switch (paramInt1)
      {
      case 1:
        if (((Boolean)paramObject1).booleanValue())
        {
          // The row view at bookCount is removed first, then removeClass saves the list and
          // rebuilds all rows.
          this.parentListener.layout.classBody.removeViewAt(this.classItem.bookCount);
          this.parentListener.layout.removeClass(this.classItem.groupName);
        }
        break;
      default:
        break;
      }
    }
  }
}
