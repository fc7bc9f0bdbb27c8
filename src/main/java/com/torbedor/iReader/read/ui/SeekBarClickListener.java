/*
 * Turns pages from the seek bar's previous and next buttons or from an offset, saving the key as
 * the jump-back position first. Books of type 10 differ only in the next button, which moves a
 * whole chapter instead of a page. The previous button still steps one page in both branches.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;

class SeekBarClickListener implements ListenerSeekBtnClick
{
   final boolean useIndex;
   final String  key;
   final Activity_BookBrowser_TXT activity;

   SeekBarClickListener (Activity_BookBrowser_TXT txt, String s, boolean b) 
   {
       activity = txt;
       key = s;
       useIndex = b;
   }

    @Override
    public void onClick(int startIndex, int offset, boolean isNextBtn, boolean isPreBtn)
    {
        activity.book.setJumpBackPosition(key);
        // Any type other than 10 uses page steps for both buttons.
        if (activity.book.getBookItem().mType != 10)
        {
            if (isPreBtn)
            {
                activity.book.prevPage(0, 0);
            }
            else if (isNextBtn)
            {
                activity.book.nextPage(0, 0);
            }
            else
            {
                // Index mode jumps to startIndex + offset, so start 40 with offset -3 goes to page
                // 37; otherwise only the sign of offset matters, one page per click, and zero does
                // nothing.
                if (useIndex)
                {
                    activity.book.gotoPage(startIndex + offset);
                }
                else
                {
                    if (offset > 0)
                        activity.book.nextPage(0, 0);
                    else if (offset < 0)
                        activity.book.prevPage(0, 0);
                }
            }
        }
        else
        {
            // Next is checked before previous here, the reverse of the branch above, which matters
            // only if both flags are true.
            if (isNextBtn)
            {
                activity.book.nextChapter();
            }
            else if (isPreBtn)
            {
                activity.book.prevPage(0, 0);
            }
            else
            {
                if (useIndex)
                {
                    activity.book.gotoPage(startIndex + offset);
                }
                else
                {
                    if (offset > 0)
                        activity.book.nextPage(0, 0);
                    else if (offset < 0)
                        activity.book.prevPage(0, 0);
                }
            }
        }
    }
}
