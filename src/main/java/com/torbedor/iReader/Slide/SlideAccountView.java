/*
 * Circular avatar view that shows the signed-in account's picture, falling back to a bundled
 * default image when no avatar URL is set.
 */
package com.torbedor.iReader.Slide;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jhq.fenai.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.view.CircleImageView;

public class SlideAccountView extends CircleImageView {
	private int avatarState;
	
	public SlideAccountView(Context context) {
		super(context);
	}
	
	public SlideAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideAccountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Call after the account changes. An empty or null avatar URL sets the default drawable at
	 * once. Otherwise VolleyLoader fetches the URL, with a cache file derived from the URL by
	 * PATH.getCacheFileByMd5, and AvatarImageListener applies the bitmap later.
	 */
	public void invalidateHeadPic(){
		String avatar = Account.getInstance().getUserAvatar();
		LOG.I("LOG", "avatar:"+avatar);
		if(TextUtils.isEmpty(avatar)){
			this.setImageResource(R.drawable.user_profile_default_avatar);
			this.invalidate();
		}else{
			VolleyLoader.getInstance().get(avatar, PATH.getCacheFileByMd5(avatar), new AvatarImageListener(this));
		}
	}
}
