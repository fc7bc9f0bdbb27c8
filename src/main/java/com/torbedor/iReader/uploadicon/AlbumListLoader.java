/*
 * Queries the pictures of the tapped folder by its albumId. It sends the resulting list to the
 * current handler as a message with what 10010 and the list as obj.
 */
package com.torbedor.iReader.uploadicon;

import android.os.Message;

import com.torbedor.iReader.app.APP;

import java.util.ArrayList;

class AlbumListLoader implements Runnable {

	final AlbumItemClickListener listener;
	final Album album;

	AlbumListLoader(AlbumItemClickListener listener, Album album) {
		this.listener = listener;
		this.album = album;
	}

	@Override
	public void run() {
		ArrayList<Album> albums = UploadIconHelper.loadAlbumImages(album.albumId,
				APP.getCurrActivity());

		Message msg = APP.getCurrHandler().obtainMessage();
		msg.what = 10010;
		msg.obj = albums;
		APP.getCurrHandler().sendMessage(msg);
	}

}
