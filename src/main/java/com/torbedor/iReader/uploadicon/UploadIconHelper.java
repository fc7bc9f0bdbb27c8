/*
 * Static helpers for the icon picker. loadAlbums and loadAlbumImages query MediaStore for folders
 * and for the pictures of one folder, and both filter rows through isValidImage.
 * createCaptureIntent builds camera intents that write to a file. loadAlbumBitmap decodes a
 * picture from the system thumbnail index filled by loadThumbnailIndex, or else from the file
 * scaled to the thumbnail size. The static fields are shared by the whole picker, and
 * initScreenSizes changes the thumbnail size only for bitmaps decoded after it runs.
 */
package com.torbedor.iReader.uploadicon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.online.ui.ActivityOnlineBase;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadIconHelper {

	public static final int REQUEST_CAPTURE = 186;
	public static final int REQUEST_SECONDARY = 187;
	/**
	 * Fixed at class load; the one-argument createCaptureIntent and getCameraOutputUri both use
	 * it.
	 */
	public static String cameraOutputPath = PATH.getCacheDir()
			+ "user_carame.jpg";
	/**
	 * Files under 5120 bytes are skipped, but a size of 0 is kept.
	 */
	private static int minImageSize = 5 * 1024;
	public static int selectedAlbumIndex = 0;
	public static String currentPath;
	/**
	 * Compared to the folder display name by exact match, so "cache" is skipped but "Cache" or
	 * "mycache" is not.
	 */
	private static String[] excludedFolders = { "cache" };// 过滤关键字
	/**
	 * Maps an image id to the file path of its system thumbnail; it is filled by
	 * loadThumbnailIndex and not cleared in this class.
	 */
	private static HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
	public static boolean thumbnailsLoaded = false;
	private static int thumbnailWidth = 160;
	private static int thumbnailHeight = 120;

	public static Uri getCameraOutputUri() {
		return Uri.parse(UploadIconHelper.cameraOutputPath);
	}

	public static Intent createCaptureIntent(Context context) {
		File file = new File(cameraOutputPath);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// If building the file Uri throws, the intent goes out without EXTRA_OUTPUT.
		try {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Util.getFileUrl(context, file));
		} catch (Exception e) {
		}
		return intent;
	}

	public static Intent createCaptureIntent(Context context, String path) {
		File file = new File(path);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Util.getFileUrl(context, file));
		} catch (Exception e) {
		}
		return intent;
	}

	/**
	 * Adds a MediaStore row that points at the existing file; the image itself is not copied.
	 */
	public static void saveImageToGallery(String photoPath) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, photoPath);
		values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		APP.getCurrActivity()
				.getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						values);
	}

	public static ArrayList<Album> loadAlbums(Context context) {
		// 按拍摄时间倒序
		String orderBy = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
		// 选取BUCKET_ID、BUCKET_DISPLAY_NAME、 _DATA 字段并加上_ID
		String[] projection = { MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.SIZE };// 字段
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 查询的内容
				projection, // 查询哪些字段
				null, // 没有查询条件，查询所有
				null, // 查询条件的参数
				orderBy);// 按什么方式排序

		// Rows arrive newest first, so the Album kept for each group holds the id and path of that
		// group's newest valid photo. The folder list uses that path as its thumbnail.
		ArrayList<Album> albums = new ArrayList<Album>();
		// A null cursor yields an empty list rather than null.
		if (cursor == null) {
			return albums;
		}
		try {
			Album temp;
			while (cursor.moveToNext()) {
				if (isValidImage(cursor)) {
					// 取_ID
					String id = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					// 取相册id
					int bucketId = cursor
							.getInt(cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
					// 取名字
					String name = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
					// 取path
					String path = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					temp = new Album(id, bucketId, name, path, 0);
					// contains and indexOf use Album equality. An album is listed at its first
					// photo, and every photo, the first included, raises its count.
					if (!albums.contains(temp)) {
						albums.add(temp);
					}
					// 同一相册的图片数加一
					albums.get(albums.indexOf(temp)).selectCount++;
				}
			}
		} finally {
			Util.close(cursor);
		}
		return albums;
	}

	/**
	 * Always records the path; the context menu is shown only for an ActivityOnlineBase that is
	 * not ActivityUploadIcon.
	 */
	public static void notifyPathSelected(Activity activity, String path) {
		currentPath = path;
		if (!(activity instanceof ActivityUploadIcon)
				&& activity instanceof ActivityOnlineBase) {
			((ActivityOnlineBase) activity).showContextMenu(path);
		}
	}

	public static ArrayList<Album> loadAlbumImages(int aibumId, Context context) {
		ArrayList<Album> imgs = new ArrayList<Album>();
		ContentResolver cr = context.getContentResolver();
		// 选取条件
		String where = MediaStore.Images.ImageColumns.BUCKET_ID + " = \""
				+ aibumId + "\"";
		// The selection matches the bucket id written as a quoted value, e.g. 123 gives bucket_id
		// = "123".
		String[] projection = {
				MediaStore.Images.ImageColumns.DATA, // 图片路径
				MediaStore.Images.ImageColumns.TITLE,
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.SIZE,
				MediaStore.Images.ImageColumns.MIME_TYPE };
		Cursor aamCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, // 查询的内容
				projection, // 查询的字段
				where, // 查询字段的where 表达式
				null, // 查询字段的参数
				MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");// 排序方式
		if (aamCursor != null) {
			while (aamCursor.moveToNext()) {
				// isValidImage reads SIZE, BUCKET_DISPLAY_NAME and DATA, so each must stay in the
				// projection.
				if (isValidImage(aamCursor)) {
					// 照片路径
					String photo = aamCursor
							.getString(aamCursor
									.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					String title = aamCursor
							.getString(aamCursor
									.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
					// 获得唯一索引id
					int id = aamCursor
							.getInt(aamCursor
									.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					// 相册名称
					String bname = aamCursor
							.getString(aamCursor
									.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
					String mime = aamCursor
							.getString(aamCursor
									.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));
					// Each picture becomes an Album with its numeric id turned into a string, so
					// the same adapters and click listener handle both pictures and folders.
					imgs.add(new Album("" + id, photo, bname, title, 1, 0, 0,
							mime));
				}
			}
			aamCursor.close();
		}
		return imgs;
	}

	/**
	 * Reads every system thumbnail row into thumbnailPaths. A null or empty result leaves the map
	 * as it was, and a repeated image id keeps the last path seen.
	 */
	public static void loadThumbnailIndex(Context context) {
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String[] projection = { MediaStore.Images.Thumbnails._ID,
					MediaStore.Images.Thumbnails.IMAGE_ID,
					MediaStore.Images.Thumbnails.DATA };
			cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, // 查询的内容
					projection, // 查询哪些字段
					null, // 没有查询条件，查询所有
					null, // 查询条件的参数
					null);
			if (cursor == null)
				return;
			if (cursor.getCount() <= 0)
				return;
			cursor.moveToFirst();
			int length = cursor.getCount();
			for (int i = 0; i < length; i++) {
				String image_id = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
				String data = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
				thumbnailPaths.put(image_id, data);
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Prefers the system thumbnail listed under a.folderName and sets isChecked true. Otherwise it
	 * decodes and scales the photo itself and sets isChecked false, so isChecked tells which
	 * source was used.
	 */
	public static Bitmap loadAlbumBitmap(Album a, Context context) {
		Bitmap b = null;
		if (thumbnailPaths != null && thumbnailPaths.get(a.folderName) != null) {
			a.isChecked = true;
			b = BitmapFactory.decodeFile(thumbnailPaths.get(a.folderName));

		} else {
			a.isChecked = false;
			b = loadBitmap(a);
		}
		return b;
	}

	/**
	 * 获取缩略图路径
	 */
	public static String getThumbnailPath(Album a) {
		return thumbnailPaths.get(a.folderName);
	}

	@SuppressLint("NewApi")
	public static Bitmap loadScaledBitmap(Uri uri) {
		// Decodes the whole file, then extractThumbnail scales and center-crops it to the current
		// thumbnail size; a file that fails to decode gives null.
		Bitmap origin = BitmapFactory.decodeFile(uri.getPath());
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(origin,
				UploadIconHelper.thumbnailWidth, UploadIconHelper.thumbnailHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		if (origin != null && !origin.isRecycled()) {
			origin.recycle();
		}
		return thumbnail;
	}

	/**
	 * Rejects a row with an empty path or a size from 1 to 5119 bytes. It also rejects a path
	 * under PATH.getWorkDir(), a path starting with the storage dir followed by a dot, or an
	 * excluded folder name. For example, a 3000-byte file is rejected and a 0-byte one is kept.
	 */
	public static boolean isValidImage(Cursor cursor) {
		int image_size = cursor.getInt(cursor
				.getColumnIndex(MediaStore.Images.Media.SIZE));
		String bucket = cursor
				.getString(cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
		String path = cursor.getString(cursor
				.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		if (image_size < minImageSize && image_size > 0) {
			return false;
		}
		if (path.startsWith(PATH.getWorkDir())) {
			return false;
		}
		if (path.startsWith(SDCARD.getStorageDir() + ".")) {
			return false;
		}
		for (int i = 0; i < excludedFolders.length; i++) {
			if (excludedFolders[i].equals(bucket)) {
				return false;
			}
		}
		return true;
	}

	public static Bitmap loadBitmap(Album a) {
		return loadScaledBitmap(a.getUri());
	}

	/**
	 * PAD screens get 240 by 180. Phones with at least 800 times 1280 pixels get 200 by 150, e.g.
	 * 1080 by 1920 does but 720 by 1280 does not. Other screens keep the current size.
	 */
	public static void initScreenSizes() {
		DeviceInfor.ScreenType type = DeviceInfor.screenType;
		int size = DeviceInfor.DisplayHeight() * DeviceInfor.DisplayWidth();
		if (type == DeviceInfor.ScreenType.PAD) {
			thumbnailWidth = 240;
			thumbnailHeight = 180;
		} else if (type == DeviceInfor.ScreenType.PHONE && size >= 800 * 1280) {
			thumbnailWidth = 200;
			thumbnailHeight = 150;
		}
	}

}
