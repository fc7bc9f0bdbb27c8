/*
 * Click handler for the courtyard title bar's left icon; it pops the current fragment off the
 * BookStoreFragmentManager stack.
 */
package app.community.ui;

import android.view.View;

import com.torbedor.iReader.nativeBookStore.BookStoreFragmentManager;

class BackClickListener3 implements View.OnClickListener {
	final CourtyardFragment fragment;

	BackClickListener3(CourtyardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		BookStoreFragmentManager.getInstance().popFragment();
	}
}
