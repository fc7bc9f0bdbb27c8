/*
 * Runs on the reader handler after the fee unit arrives. If the activity is not finishing and the
 * current page is the HTML fee page, it reloads the chapter patch item and redraws the page.
 */
package com.torbedor.iReader.read.ui;

class RefreshHtmlFeeRunnable implements Runnable
{
  final AnimationEndListener owner;

  RefreshHtmlFeeRunnable(AnimationEndListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    if ((this.owner.activity.isFinishing()) || (!this.owner.activity.layoutCore.isHtmlFeePageCur()))
      return;
    this.owner.activity.layoutCore.reloadChapterPatchItem(true);
    this.owner.activity.layoutCore.onRefreshPage(true);
  }
  
}
