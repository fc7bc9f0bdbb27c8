/*
 * Click handler that closes the reply window (with its close animation); it keeps no
 * state except the window reference.
 */
package com.torbedor.iReader.bookclub.view;

import android.view.View;

class ReplyWindowDismissListener
  implements View.OnClickListener
{
  final CourtyPublishReplyWindow window;

  ReplyWindowDismissListener(CourtyPublishReplyWindow window)
  {
    this.window = window;
  }

  public void onClick(View v)
  {
    this.window.close();
  }
}
