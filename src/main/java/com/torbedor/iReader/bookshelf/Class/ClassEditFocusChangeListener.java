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

  ClassEditFocusChangeListener(ClassLayout paramClassLayout, EditText paramEditText, Button paramButton)
  {
    this.layout = paramClassLayout;
    this.editText = paramEditText;
    this.button = paramButton;
  }

  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Every focus change is logged, including losses, which leave the button unchanged.
    LOG.I("LOG", "-------onFocusChange-------" + paramBoolean);
    if (paramBoolean)
    {
      if ((this.editText.isFocused()) && (paramBoolean))
      {
        this.button.setText(R.string.plugin_finish);
        this.button.setBackgroundResource(R.drawable.select_btn_selector);
        this.button.setTextColor(IreaderApplication.getInstance().getResources().getColor(R.color.public_white));
      }
      this.button.postInvalidate();
    }
  }
}
