/*
 * Watches a rename row's text field and restyles the row's button as a finish button when the
 * field gains focus. ClassEditActionClickListener chooses between rename and remove by that
 * button's text, so this focus change is what switches the button from removing to renaming.
 */
package com.torbedor.iReader.bookshelf.Class;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;

class ClassEditFocusChangeListener
  implements View.OnFocusChangeListener
{
  final Button button;
  final EditText editText;
  final ClassLayout layout;

  ClassEditFocusChangeListener(ClassLayout layout, EditText editText, Button button)
  {
    this.layout = layout;
    this.editText = editText;
    this.button = button;
  }

  public void onFocusChange(View v, boolean hasFocus)
  {
    // Every focus change is logged, including losses, which leave the button unchanged.
    LOG.I("LOG", "-------onFocusChange-------" + hasFocus);
    if (hasFocus)
    {
      if ((this.editText.isFocused()) && (hasFocus))
      {
        this.button.setText(R.string.plugin_finish);
        this.button.setBackgroundResource(R.drawable.select_btn_selector);
        this.button.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.public_white));
      }
      this.button.postInvalidate();
    }
  }
}
