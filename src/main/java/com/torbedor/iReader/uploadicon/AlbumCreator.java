/*
 * Rebuilds an Album from a Parcel by reading its fields one by one. The read order and types must
 * mirror how the Album was written, or every later field is misread. newArray hands out a typed
 * Album array.
 */
package com.torbedor.iReader.uploadicon;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class AlbumCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createAlbum(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newAlbumArray(size);
	}

	public Album[] newAlbumArray(int size) {
		return new Album[size];
	}

	public Album createAlbum(Parcel source) {
		Album album = new Album();
		album.folderName = source.readString();
		album.baseName = source.readString();
		album.baseName = source.readString();
		album.path = source.readString();
		album.position = source.readInt();
		album.viewType = source.readInt();
		album.isChecked = (Boolean) source.readValue(null);
		album.fileUri = (Uri) source.readValue(null);
		album.outputUri = (Uri) source.readValue(null);
		return album;
	}
}
