/*
 * Shows the pictures of one folder, each an Album entry, as a grid of center-cropped thumbnails.
 * Building it sets the shared AlbumItemClickListener.mode to 1. That makes
 * AlbumAdapter.createImageLayoutParams return square cells and makes the crop screen's retake
 * button close the screen. Each cell's container is tagged with its Album and given a new
 * AlbumItemClickListener with the isUpload flag.
 */
package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jhq.fenai.R;
import com.torbedor.iReader.cache.VolleyLoader;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	static class GridViewHolder {
		RelativeLayout container;
		ImageView image;
		TextView title;
		TextView subtitle;
	}

	private ArrayList<Album> albums;
	private Context context;

	private LayoutInflater inflater;
	private Bitmap defaultBitmap;
	private GridView gridView;

	private boolean isUpload = true;

	public ImageGridAdapter(Context context, ArrayList<Album> albums,
			GridView gridView, boolean isUpload) {
		this.context = context;
		this.albums = albums;
		this.gridView = gridView;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Set before any cell is inflated, since cell size is read from this mode at inflation.
		AlbumItemClickListener.mode = 1;
		Resources res = this.context.getResources();
		defaultBitmap = BitmapFactory.decodeResource(res, R.drawable.upload_icon_default);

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
		GridViewHolder holder = null;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = inflater
					.inflate(R.layout.upload_icon_item2, parent, false);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.upload_icon_item_rl);
			holder.image = (ImageView) convertView
					.findViewById(R.id.upload_icon_item_image);
			// In mode 1 the cell is a square 6/26 of the display width, e.g. 166 pixels on a
			// display 720 wide.
			holder.image.setLayoutParams(AlbumAdapter.createImageLayoutParams());
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		bindItem(holder, albums.get(position));
		return convertView;
	}

	/**
	 * Unlike AlbumAdapter, position is not written here, so the click listener stores whatever
	 * position the Album already holds.
	 */
	private void bindItem(GridViewHolder holder, Album album) {
		holder.container.setTag(album);
		holder.container.setOnClickListener(new AlbumItemClickListener(isUpload));
		loadThumbnail(holder, album);
	}

	private void loadThumbnail(GridViewHolder holder, Album album) {
		String url = album.path;
		holder.image.setTag(url);
		// Clearing first keeps a recycled cell from showing its previous picture while the new one
		// loads.
		holder.image.setImageBitmap(null);
		VolleyLoader.getInstance().get("", url,
				VolleyLoader.getImageListener(holder.image, 0, 0),
				160, 120);
	}

}
