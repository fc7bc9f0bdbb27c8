/*
 * Turns a list of ShareType entries into grid cells that each show an icon and a name. getView
 * inflates share_item only when it has no recycled view, and keeps the cell's image and text views
 * in a Holder stored as the view's tag. initHolder picks a bundled drawable by mType. When
 * mIconUrl is non-empty, it also asks VolleyLoader to load that image into the same ImageView. A
 * null list shows as an empty grid.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.MD5;

import app.image.StringUtils;

import java.util.List;

public class UIShareAdapter extends BaseAdapter {

	private List<ShareType> mList;
	private Context mCtx;

	public UIShareAdapter(List<ShareType> list, Context c) {

		mList = list;
		// The adapter keeps the given list as it is and holds only the application context.
		mCtx = c.getApplicationContext();
	}

	class Holder {
		ImageView mIView;
		TextView mTView;
	}
	
	@Override
	public int getCount() {

		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {

		// A position outside 0 to getCount()-1 makes the list's get throw.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int id) {

		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ShareType item = (ShareType) getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The cell is inflated with no parent, and the Holder is attached as its tag at the
			// end of getView.
			LinearLayout root = (LinearLayout) LayoutInflater.from(mCtx).inflate(R.layout.share_item, null);
			holder.mIView = (ImageView) root.findViewById(R.id.share_icon_image);
			holder.mTView = (TextView) root.findViewById(R.id.share_tv);
			convertView = root;
		} else {
			// A recycled view already carries the Holder that an earlier getView call set as its
			// tag.
			holder = (Holder) convertView.getTag();
		}

		initHolder(holder, item);
		convertView.setTag(holder);
		return convertView;
	}

	private void initHolder(Holder holder, ShareType item) {

		// A null item leaves the cell exactly as it was, including any content from a recycled
		// view.
		if (item != null) {
			
			// A type that matches none of these strings sets no drawable here.
			if (item.mType.equals("sms")) {
				holder.mIView.setImageResource(R.drawable.share_icon_sms);
			} else if(item.mType.equals("facebook"))
			{
				holder.mIView.setImageResource(R.drawable.share_icon_facebook);
				
			}else if(item.mType.equals("google_plus"))
			{
				holder.mIView.setImageResource(R.drawable.share_icon_google_plus);
				
			}else if(item.mType.equals("weixin"))
			{
				holder.mIView.setImageResource(R.drawable.share_icon_wx);
				
			}else if(item.mType.equals("weixin_friend"))
			{
				holder.mIView.setImageResource(R.drawable.share_icon_wxf);
				
			}else if(item.mType.equals("twitter"))
			{
				holder.mIView.setImageResource(R.drawable.share_icon_other);
				
			}else if(item.mType.equals("line"))
			{
				holder.mIView.setImageResource(R.drawable.share_icon_line);
				
			}else if(item.mType.equals("other"))
			{
				holder.mIView.setImageResource(R.drawable.share_icon_other);
				
			}else if(item.mType.equals("invite"))
			{
				holder.mIView.setImageResource(R.drawable.share_icon_invite);
				
			}

			// load the remote icon over the built-in one, cached under the MD5 of its URL
			if (!StringUtils.isEmpty(item.mIconUrl)) {
				String imagePath = PATH.getCacheDir() + MD5.getMD5(item.mIconUrl);
				// The remote image goes into the same ImageView after the bundled drawable, so
				// once it loads it replaces that drawable.
				VolleyLoader.getInstance().get(item.mIconUrl, imagePath,
						VolleyLoader.getImageListener(holder.mIView, 0, 0));

			}
			holder.mTView.setText(item.mName);
		}
	}
}
