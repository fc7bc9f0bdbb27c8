/*
 * Tracks a description edit against the text bound into the row. The change is recorded in the
 * item's editState, which getView reads when rebinding and ResetEditStateTask2 clears. A text of
 * 100 or more characters also shows a limit warning.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;

class IntroduceTextListener implements BookListDetailAdapter.TextChangeListener {

  final BookListDetailAdapter adapter;
  final String originalText;
  final LocalBookSortUtil item;

  IntroduceTextListener(BookListDetailAdapter adapter, String originalText, LocalBookSortUtil item) {
    this.adapter = adapter;
    this.originalText = originalText;
    this.item = item;
  }

  @Override
  public void onTextChanged(View v, CharSequence t) {
    // With an empty baseline, any non-empty text counts as a change, and clearing the field
    // returns the item to unchanged.
    if (TextUtils.isEmpty(originalText)) {
      if (TextUtils.isEmpty(t)) {
        item.editState.changed = false;
        item.editState.text = "";
      } else {
        item.editState.changed = true;
        item.editState.text = t.toString();
      }

    } else {
      if (originalText.equals(t)) {
        item.editState.changed = false;
        item.editState.text = "";
      } else {
        item.editState.changed = true;
        item.editState.text = t.toString();
      }
    }

    // The focus check means only the focused field warns; for example, pasting 120 characters into
    // it shows the toast with the limit 100.
    if (t.length() >= 100 && v.isFocused()) {
      String desc = APP.getString(R.string.booklist_detail_add_most_number);
      desc = String.format(desc, 100);
      APP.showSpannedToast(Html.fromHtml(desc));
    }
  }
}
