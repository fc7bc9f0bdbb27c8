/*
 * Handles the button on a rename row, which acts as finish or remove depending on its current
 * text. As finish, it checks the trimmed name and renames the class through the layout; otherwise,
 * it asks for confirmation and hands the group to ClassRemoveConfirmListener.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.bookmodel.BookGroup;
import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class ClassEditActionClickListener
  implements View.OnClickListener
{
  final EditText editText;
  final ClassLayout layout;

  ClassEditActionClickListener(ClassLayout layout, EditText editText)
  {
    this.layout = layout;
    this.editText = editText;
  }

  public void onClick(View v)
  {
    Button button = (Button)v;
    BookGroup group = (BookGroup)v.getTag();
    // The old name is saved here because renameClass needs it after groupName has been
    // overwritten.
    String oldName = group.groupName;
    // Clearing focus does not reset the button, because ClassEditFocusChangeListener only acts
    // when focus is gained.
    this.editText.clearFocus();
    if (button.getText().equals(APP.getString(R.string.plugin_finish)))
    {
      this.layout.hideKeyboard(this.editText);
      String newName = this.editText.getText().toString().trim();
      if (TextUtils.isEmpty(newName))
      {
        APP.showToast(R.string.Bookshelf_class_null);
        return;
      }
      BookGroup match = this.layout.findClassByName(newName);
      // A match on the same row (equal bookCount) is allowed, so saving an unchanged name still
      // works; a match on another row counts as a duplicate.
      if ((match == null) || (match.bookCount == group.bookCount))
      {
        group.groupName = newName;
        this.layout.renameClass(oldName, group);
        return;
      }
      APP.showToast(R.string.Bookshelf_class_exsit);
      return;
    }
    String title = APP.getString(R.string.Bookshelf_class_remove_title);
    String message = APP.getString(R.string.Bookshelf_class_remove);
    APP.showTwoLineDialog(title, message, new ClassRemoveConfirmListener(this, group), null);
  }
}
