/*
 * Describes one photo or album entry: its folder, title, path, file name, EXIF rotation, size and
 * a view type that picks thumbnail proportions. It is Parcelable so it can travel in an Intent
 * under the Album extra. It has constructors for album lists, photo entries and bare file paths.
 * Equality and hashing rely on albumId alone.
 */
package com.torbedor.iReader.uploadicon;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.torbedor.iReader.app.DeviceInfor;

public class Album implements Parcelable {
	public static final String Object = "Album";

	public static final int TYPE_NORMAL = 0x00000000;
	public static final int TYPE_SQUARE = 0x00000001;

	/**
	 * Starts at 1 and is written to a Parcel.
	 */
	public int position = 1;
	public int albumId;
	public String folderName;
	public String title;
	public String path;
	public String baseName;
	public String extension;
	public int rotation = 0;// image rotate degree
	public int viewType = TYPE_NORMAL;
	public int imageWidth;
	public int imageHeight;
	public int selectCount = 0;
	public boolean isChecked;
	Uri fileUri;
	Uri outputUri;
	private int baseHeight;
	private int baseWidth;

	public static final Parcelable.Creator<Album> CREATOR = new AlbumCreator();

	public Album() {

	}

	public Album(String fold, String path, String title, String name,
			int viewType, int width, int height, String extension) {
		this.folderName = fold;
		this.path = path;
		this.title = title;
		this.baseName = name;
		this.viewType = viewType;
		this.imageWidth = width;
		this.imageHeight = height;
		this.extension = extension;

	}

	public Album(String path, String extension, String name) {
		this.path = path;
		this.extension = extension;// file extension
		this.baseName = name;
	}

	public Album(String fold, String path, String title, String name,
			int viewType) {
		super();
		this.folderName = fold;
		this.path = path;
		this.title = title;
		this.baseName = name;
		this.viewType = viewType;
	}

	public Album(String folderName, int albumId, String title, String path,
			int viewType) {
		this.folderName = folderName;
		this.albumId = albumId;
		this.title = title;
		this.path = path;
		this.viewType = viewType;
	}

	/**
	 * Parses path on every call and caches the result in fileUri. fileUri is therefore written to
	 * a Parcel only if getUri was called first.
	 */
	public Uri getUri() {
		fileUri = Uri.parse(path);
		return fileUri;
	}

	public Uri getOutputUri() {
		return outputUri;
	}

	public void setOutputUri(Uri uri) {
		this.outputUri = uri;
	}

	public boolean isWide() {
		return viewType == TYPE_SQUARE;
	}

	/**
	 * Normal entries are one third of the display width, and square entries six twenty-sixths of
	 * it.
	 */
	public int getThumbWidth() {
		return viewType == TYPE_NORMAL ? DeviceInfor.DisplayWidth() / 3
				: DeviceInfor.DisplayWidth() * 6 / 26;
	}

	public int getThumbHeight() {
		baseHeight = getThumbWidth();
		return viewType == TYPE_NORMAL ? baseHeight * 3 / 4 : baseHeight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes folder, title, base name, path, position, view type, checked flag and both Uris, in
	 * that order. albumId, rotation and image sizes are not written. Anything reading the Parcel
	 * must follow this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(folderName);
		dest.writeString(title);
		dest.writeString(baseName);
		dest.writeString(path);
		dest.writeInt(position);
		dest.writeInt(viewType);
		dest.writeValue(isChecked);
		dest.writeValue(fileUri);
		dest.writeValue(outputUri);
	}

	@Override
	public int hashCode() {
		// Matches equals, because both use only albumId. Albums built with the path-only
		// constructors keep albumId 0 and so all compare equal.
		return albumId;
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object instanceof Album) {
			Album album = (Album) object;
			result = albumId == album.albumId;
		}
		return result;
	}

}
