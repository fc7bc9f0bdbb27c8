/*
 * Click handler for the add control: it appends the empty add row to the class list only once,
 * scrolls to it, and puts it into input mode.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.view.View;
import android.widget.EditText;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ClassAddClickListener
  implements View.OnClickListener
{
  final ClassLayout layout;

  ClassAddClickListener(ClassLayout layout)
  {
    this.layout = layout;
  }

  public void onClick(View v)
  {
    // "1 " tags the row used to enter a new class name
    if (this.layout.classBody.findViewWithTag("1 ") == null)
    {
      // Refreshing first discards any open rename row and provides a fresh add row, which is then
      // tagged and cleared.
      this.layout.refreshClassList();
      this.layout.editRow.setTag("1 ");
      ((EditText)this.layout.editRow.findViewById(R.id.class_edit_t)).setText("");
      this.layout.classBody.addView(this.layout.editRow, this.layout.classBody.getChildCount());
      APP.getCurrHandler().post(new ScrollToBottomRunnable(this));
    }
    // Runs even when the add row is already shown, so a repeat click just refocuses it.
    this.layout.showEditRow();
  }
}
