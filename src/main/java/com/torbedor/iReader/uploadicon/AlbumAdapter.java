/*
 * Shows gallery folders, given as Album entries, as rows with a thumbnail, a name and a picture
 * count. Each bound row's container is tagged with its Album and gets a new AlbumItemClickListener
 * that carries the isUpload flag. Building the adapter sets the shared AlbumItemClickListener.mode
 * to 0. The static size methods read that mode, so ImageGridAdapter, which sets it to 1, gets
 * other sizes from the same methods.
 */
package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.VolleyLoader;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

	static class AlbumViewHolder {
		RelativeLayout container;
		ImageView image;
		TextView title;
		TextView subtitle;
	}

	private ArrayList<Album> albums;
	private Context context;
	/**
	 * Set by every constructor to the last segment of the external storage path, e.g.
	 * "/storage/emulated/0" gives "0".
	 */
	private static String rootDirName;// 系统根目录名
	private LayoutInflater inflater;
	private Bitmap defaultBitmap;
	private boolean isUpload;

	public AlbumAdapter(Context context, ArrayList<Album> albums,
			boolean isUpload) {
		this.context = context;
		this.albums = albums;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources res = this.context.getResources();
		defaultBitmap = BitmapFactory.decodeResource(res, R.drawable.upload_icon_default);
		// Reset before any row is inflated so that createImageLayoutParams returns the folder-list
		// size, not the grid size.
		AlbumItemClickListener.mode = 0;
		final String directory = Environment.getExternalStorageDirectory()
				.toString();
		rootDirName = directory.substring(directory.lastIndexOf('/') + 1,
				directory.length());// 拿到系统根目录名
		this.isUpload = isUpload;
	}

	public int getCount() {
		return albums != null ? albums.size() : 0;
	}

	public Object getItem(int position) {
		return albums.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder = null;
		if (convertView == null) {
			holder = new AlbumViewHolder();
			convertView = inflater.inflate(R.layout.upload_icon_item, parent, false);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.upload_icon_item_rl);
			holder.image = (ImageView) convertView
					.findViewById(R.id.upload_icon_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.upload_icon_item_text);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.upload_icon_item_text2);
			// Sizes are applied only when a row is inflated, so recycled rows keep the size from
			// the mode in force at that time.
			holder.image.setLayoutParams(createImageLayoutParams());
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		bindItem(holder, albums.get(position), position);
		return convertView;
	}

	private void bindItem(AlbumViewHolder holder, Album album, int position) {
		// The click listener copies this position into UploadIconHelper.selectedAlbumIndex.
		album.position = position;
		holder.container.setTag(album);
		holder.container.setOnClickListener(new AlbumItemClickListener(isUpload));
		bindText(holder, album);
		loadThumbnail(holder, album);
	}

	private void bindText(AlbumViewHolder holder, Album album) {
		// Either a null title or a null root name leaves the title empty.
		if (album.title != null && rootDirName != null) {
			// 判断是否为系统根目录，给出要显示的名称
			holder.title.setText(album.title.equals(rootDirName) ? APP
					.getString(R.string.upload_icon_album_rootdirectory)
					: album.title);
		} else {
			holder.title.setText("");
		}
		holder.subtitle.setText(album.selectCount
				+ APP.getString(R.string.upload_icon_album_sheet));
	}

	private void loadThumbnail(AlbumViewHolder holder, Album album) {
		String url = album.path;
		// Requests the thumbnail keyed by the photo path, passing 160 by 120, the same as
		// UploadIconHelper's default thumbnail size.
		VolleyLoader.getInstance().get("", url,
				VolleyLoader.getImageListener(holder.image, 0, 0),
				160, 120);
	}

	/**
	 * Mode 0 gives a third of the display width and other modes give 6/26 of it. The
	 * multiplication comes first so integer division loses less, e.g. a width of 1080 gives 360 or
	 * 249.
	 */
	public static int getItemWidth() {
		return AlbumItemClickListener.mode == 0 ? DeviceInfor.DisplayWidth() / 3
				: DeviceInfor.DisplayWidth() * 6 / 26;
	}

	public static int getItemHeight() {
		// Mode 0 gives a quarter of the width plus 5, e.g. 275 for 1080. Other modes match the
		// width, which makes square cells.
		return AlbumItemClickListener.mode == 0 ? DeviceInfor.DisplayWidth() / 4 + 5
				: DeviceInfor.DisplayWidth() * 6 / 26;
	}

	public static RelativeLayout.LayoutParams createImageLayoutParams() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getItemWidth(), getItemHeight());
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		return lp;
	}
}
