/*
 * Opens the book store activity as a single page on its VIP tab, passing the type, tab and
 * single-page flag as intent extras.
 */
package com.torbedor.iReader.account.vip;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreMainActivity;

class VipBookStoreClickListener
    implements android.view.View.OnClickListener
{
    final VipFreeBookFragment fragment;

    VipBookStoreClickListener(VipFreeBookFragment vipfreebookfragment)
    {
        fragment = vipfreebookfragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), BookStoreMainActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("tabPosition", "VIP");
        intent.putExtra("isSinglePage", true);
        // Uses the fragment's activity, so the fragment must still be attached when the click
        // arrives.
        fragment.getActivity().startActivity(intent);
    }
}
