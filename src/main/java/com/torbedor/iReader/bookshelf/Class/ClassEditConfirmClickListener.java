/*
 * Finishes adding a class from the add row: it hides the keyboard, removes the row, trims the
 * typed name, and then either adds the class or shows a toast for a duplicate or empty name.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jhq.fenai.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;

class ClassEditConfirmClickListener
  implements View.OnClickListener
{
  final EditText editText;
  final ClassLayout layout;

  ClassEditConfirmClickListener(ClassLayout layout, EditText editText)
  {
    this.layout = layout;
    this.editText = editText;
  }

  public void onClick(View v)
  {
    this.layout.hideKeyboard(this.editText);
    String name = this.editText.getText().toString();
    // The row is removed before addClass so the body's child count gives the new class's index.
    this.layout.classBody.removeView(this.layout.editRow);
    this.editText.clearFocus();
    name = name.trim();
    // The duplicate check runs before the empty check, so an existing name always shows the
    // duplicate toast.
    if (this.layout.findClassByName(name) != null)
      APP.showToast(R.string.Bookshelf_class_exsit);
    else if (!TextUtils.isEmpty(name))
      this.layout.addClass(name);
    else
      APP.showToast(R.string.Bookshelf_class_null);
    // The event is logged with the trimmed text whether or not a class was added.
    BEvent.event("head02", name);
  }
}
