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

  ClassRemoveConfirmListener(ClassEditActionClickListener listener, BookGroup group)
  {
    this.parentListener = listener;
    this.classItem = group;
  }

  public void onEvent(int msgType, Object extra, Object data, int which)
  {
    // Events whose last argument is 4097 are ignored; of the rest, only type 1 with a Boolean true
    // in extra removes anything.
    if (which != 4097)
    {
      switch (msgType)
      {
      case ListenerDialogEvent.EVENT_DEFAULT:
        if (((Boolean)extra).booleanValue())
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
