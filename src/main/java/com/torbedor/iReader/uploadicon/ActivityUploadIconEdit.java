/*
 * Loads one photo, lets the user position it under a crop frame, and uploads the result as a JPEG.
 * onCreate decodes the photo passed in the Album extra, either a camera Uri or an Album. Decoding
 * first reads EXIF rotation and size, refuses images too big for available memory, and picks a
 * sample size. computeInitialScale then fits the image to the AlbumBorderView frame. uploadIcon
 * sends mIconPath through a static UploadTask. onHandleMessage reacts to the success or error
 * codes, notifies the static uploadListener and finishes. Bitmaps are recycled on finish, destroy
 * and back press; cached files live at the fixed paths mIconPath and cropIconPath.
 */
package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.torbedor.iReader.View.box.AliquotLinearLayout_EX;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ShelfItemList;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.view.listener.ModuleListener;

import app.transfer.UploadTask;
import app.image.BitmapUtil;
import com.jhq.fenai.R;
import logging.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ActivityUploadIconEdit extends ActivityBase {

	/**
	 * Static, so the task stays reachable after this activity instance is gone.
	 */
	static UploadTask uploader;

	public static final int MSG_UPLOAD_SUCCESS = 10086;
	public static final int MSG_UPLOAD_ERROR = 10010;

	public static final int OUTPUT_WIDTH = 300;
	public static final int OUTPUT_HEIGHT = 300;

	public static final int REQUEST_PHOTO_CROP = 156;
	public static final int REQUEST_PHOTO_PICK = 157;
	/**
	 * Static result code that finish passes to setResult. Its default is RESULT_CANCELED.
	 */
	public static int resultCode = Activity.RESULT_CANCELED;
	// just shrink to 100k
	public static int maxFileSize = 100000;

	public interface UploadListener {
		void onUploadResult(int result);
	}

	public static UploadListener uploadListener = null;

	/**
	 * File that uploadIcon sends. It is deleted after an upload error.
	 */
	public static String mIconPath = PATH.getCacheDir() + "icon_cache.jpg";
	public static String cropIconPath = PATH.getCacheDir() + "icon_cache2.jpg";

	/**
	 * Static and shared by every decode. prepareSampleSize overwrites it only when the image fits
	 * in memory.
	 */
	private static int sampleSize = 1;

	boolean isUpload;
	private boolean isChatStory;

	private Bitmap sourceBitmap;
	Bitmap cropBitmap;
	UploadIconImageView photoView;
	AlbumBorderView borderView;

	/** A rectangle that based on frame * */
	private Rect frameRect;
	private AliquotLinearLayout_EX enterMenu;
	private AliquotLinearLayout_EX exitMenu;
	private float centerX, centerY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the keyboard hidden. This is set before setContentView inflates the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.upload_icon_lcd);
		photoView = (UploadIconImageView) findViewById(R.id.iv_photo);
		Intent intent = getIntent();
		isUpload = intent.getExtras().getBoolean("isUpload", true);
		isChatStory = intent.getBooleanExtra("isChatStory", false);
		// Get file name from Uri and load.
		if (intent != null && intent.getExtras() != null) {
			Parcelable parcelable = intent
					.getParcelableExtra("Album");
			// A camera result arrives as a Uri. Its path is wrapped in a new Album so both sources
			// decode the same way.
			if (parcelable instanceof Uri) {
				String filePath = ((Uri) parcelable).getPath();

				Album album = new Album(filePath, FILE.getExt(filePath),
						FILE.getNameNoPostfix(filePath));
				sourceBitmap = decodeAlbumBitmap(album);
				photoView.setImageBitmap(sourceBitmap);
			} else if (parcelable instanceof Album) {
				Album album = (Album) parcelable;
				if (album.getUri() != null) {
					sourceBitmap = decodeAlbumBitmap(album);
					photoView.setImageBitmap(sourceBitmap);
				}
			}
		}
		/** View borderView. */
		borderView = (AlbumBorderView) findViewById(R.id.viewfinder_view);
		// Must be called before getRect below, because the border view computes its frame once and
		// caches it.
		borderView.setIsConstrain(isUpload);
		/** Set menu. */
		enterMenu = (AliquotLinearLayout_EX) findViewById(R.id.upload_icon_aliquot_enter);
		enterMenu.setItems(IMenu.initIconEditEnter(), 0, false);
		enterMenu.setListener_Module(menuListener);

		exitMenu = (AliquotLinearLayout_EX) findViewById(R.id.upload_icon_aliquot_exit);
		exitMenu.setItems(IMenu.initIconEditReelect(), 0, false);
		exitMenu.setListener_Module(menuListener);
		// Scaling is set up only when decoding produced a drawable, since computeInitialScale
		// reads the drawable's intrinsic size. decodeAlbumBitmap returns null when memory is
		// short.
		if (photoView.getDrawable() != null) {
			frameRect = borderView.getRect();
			photoView.setInitalScale(computeInitialScale());
			photoView.setBorderRect(borderView.getRect());
			photoView.setCenter(centerX, centerY);
		}

		super.onCreate(savedInstanceState);
		// Closes the loading dialog that the album screen left open while this screen started.
		if (AlbumItemClickListener.loadingDialog != null) {
			AlbumItemClickListener.loadingDialog.dismissDialog();
		}
	}

	@Override
	protected void onStart() {
		// Gestures are turned off before super.onStart runs.
		setGuestureEnable(false);
		super.onStart();
	}

	/**
	 * Stores the frame centre in centerX and centerY as a side effect, so it must run before
	 * photoView.setCenter. It returns a scale that fills the frame along one axis.
	 */
	private float computeInitialScale() {
		centerX = frameRect.exactCenterX();
		centerY = frameRect.exactCenterY();

		float dh = frameRect.height();
		float dw = frameRect.width();
		float intrinsicWidth = photoView.getDrawable().getIntrinsicWidth();
		float intrinsicHeight = photoView.getDrawable().getIntrinsicHeight();
		float widthScale = 1.0f;
		float heightScale = 1.0f;
		float initialScale = 1.0f;

		// Chat-story mode scales a portrait image by frame height over image height, and anything
		// else by frame width over image width. For example, a 756x1344 frame and a 1000x2000
		// image give 1344/2000 = 0.672.
		if (isChatStory) {
			float scaleWidth = dh / intrinsicHeight;
			float scaleHeight = dw / intrinsicWidth;

			if (intrinsicWidth < intrinsicHeight) {
				initialScale = scaleWidth;
			} else {
				initialScale = scaleHeight;
			}
			return initialScale;
		}

		widthScale = dw / intrinsicWidth;
		heightScale = dh / intrinsicHeight;

		// A landscape or square image is fitted to the frame height, and a portrait image to the
		// frame width, so the other side overflows. For example, a 928x928 frame and a 1200x800
		// image give 928/800 = 1.16.
		if (intrinsicWidth >= intrinsicHeight) {
			initialScale = heightScale;
		} else {
			initialScale = widthScale;
		}

		return initialScale;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 186: {
			// Reloads the camera photo into the same view. As in onCreate, the path is the Uri's
			// path.
			String filePath = UploadIconHelper.getCameraOutputUri().getPath();
			Album album = new Album(filePath, FILE.getExt(filePath),
					FILE.getNameNoPostfix(filePath));
			sourceBitmap = decodeAlbumBitmap(album);
			photoView.setImageBitmap(sourceBitmap);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Shows a wait dialog and starts the static UploadTask on mIconPath, using the field name
	 * upfile and the target UploadIconHelper.currentPath. It then shows a cancellable progress
	 * dialog whose listener holds this activity.
	 */
	public void uploadIcon() {
		APP.showProgressDialog(APP.getString(R.string.upload_icon_msg_wait));
		uploader = new UploadTask();
		uploader.setListener(new EditEventHandler(this));
		uploader.setup(mIconPath, UploadIconHelper.currentPath, "upfile", true);
		uploader.upload();
		APP.showCancelableDialog(APP.getString(R.string.upload_icon_msg_wait), new CancelListener(this), null);
	}

	@Override
	protected void onHandleMessage(Message msg) {
		switch (msg.what) {
		case MSG_UPLOAD_SUCCESS:
			// On success, the shelf list is refreshed and the listener is told with the value 5.
			// clearCurrentActivity then runs, and the current foreground activity is finished,
			// which need not be this one.
			new ShelfItemList().refresh();
			APP.hideProgressDialog();
			APP.showToast(APP.getString(R.string.upload_icon_msg_succ));
			if (uploadListener != null)
				uploadListener.onUploadResult(5);
			clearCurrentActivity();
			if (APP.getCurrActivity() != null)
				APP.getCurrActivity().finish();
			break;

		case MSG_UPLOAD_ERROR:
			APP.hideProgressDialog();
			APP.showToast(APP
					.getString(R.string.upload_icon_msg_error));
			// Removes the failed file so that the next attempt writes a fresh one.
			FILE.delete(mIconPath);
			break;

		default:
			break;
		}
	}

	public void clearCurrentActivity() {
		String cropPath = PATH.getCacheFileByMd5(Account.getInstance()
				.getUserAvatar());
		FILE.delete(PATH.getCacheFileByMd5(Account.getInstance()
				.getUserAvatar()));
		FILE.copy(cropIconPath, cropPath);
		FILE.delete(cropIconPath);
		if (BitmapUtil.isValid(cropBitmap)) {
			VolleyLoader.getInstance().addCache(cropPath, cropBitmap);
		}
	}

	/**
	 * Static listener that ActivityUploadIcon registers during bindListeners. It is called only on
	 * a successful upload.
	 */
	public static void setUploadListener(UploadListener uploadlistener) {
		ActivityUploadIconEdit.uploadListener = uploadlistener;
	}

	/**
	 * Created as an instance field, so it already exists when onCreate attaches it to both menus.
	 */
	private ModuleListener menuListener = new EditActionListener(this);

	/**
	 * Compress originalBmp as JPEG to the file specified. If the file is
	 * larger than maxFileSize, compress again with a quality lowered by 20.
	 * 
	 * @param originalBmp
	 *            : bitmap to write.
	 * @param fileName
	 *            : String path of output file.
	 * @param quality
	 *            : JPEG quality.
	 */
	public void compressToFile(Bitmap originalBmp, String fileName, int quality) {

		// Any existing file is replaced. An exception is logged, but the size check below still
		// runs on whatever was written.
		File outputFile = new File(fileName);
		try {
			if (outputFile.exists()) {
				outputFile.delete();
			}
			outputFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(outputFile);
			try {
				originalBmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		// Each pass lowers quality by 20 until the file is at most maxFileSize. For example,
		// starting at 100 and landing at 150 KB, then 110 KB, then 90 KB stops at quality 60.
		if (outputFile.length() > maxFileSize) {
			quality = quality - 20;
			compressToFile(originalBmp, fileName, quality);
		}
	}

	/**
	 * Return a bitmap that decoded from file specified by album.path.
	 * 
	 * @param album
	 *            : contain file's path and other information.
	 * @return : a bitmap of origin file.
	 */
	private Bitmap decodeAlbumBitmap(Album album) {
		Bitmap bitmap = null;
		File file = new File(album.path);
		// EXIF must be read first, because prepareSampleSize relies on the image width and height
		// it stores in the album.
		album = readExifOrientation(album);
		// When the image would need more memory than is available, no decode happens. A toast is
		// shown and null is returned.
		if (prepareSampleSize(album, this)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeFile(file.getPath(), options);
			// Rotation is applied after the sampled decode, so only the smaller bitmap is rotated.
			if (album.rotation != 0) {
				bitmap = rotateBitmap(bitmap, album.rotation);
			}
		} else {
			APP.showToast(APP
					.getString(R.string.upload_icon_edit_error));
		}
		return bitmap;
	}

	/**
	 * Read the rotation and the size of the album's image from its
	 * ExifInterface.TAG_ORIENTATION, TAG_IMAGE_WIDTH and TAG_IMAGE_LENGTH.
	 * 
	 * @param album
	 *            : the album which will be read exifinfo.
	 * @return album :the album that load exif information.
	 */
	private Album readExifOrientation(Album album) {
		int rotation = 0;
		int width = 0;
		int height = 0;
		try {
			ExifInterface exif;
			// If the EXIF read throws, rotation, width and height all stay 0. Any orientation
			// other than the three rotations, including mirrored ones, also leaves rotation at 0.
			exif = new ExifInterface(album.path);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);
			width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
			height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
		album.rotation = rotation;
		album.imageWidth = width;
		album.imageHeight = height;
		return album;
	}

	private Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
		Matrix matrix = new Matrix();
		// Returns a new bitmap rotated about its origin by the given angle.
		matrix.setRotate(rotation);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, false);
	}

	class EditState {
		boolean dirty = false;
		int retries = 1;
	}

	private void recycleBitmaps() {
		// The isRecycled checks make repeated calls harmless. finish, onDestroy and the back key
		// can each reach this method.
		photoView.setImageDrawable(null);
		if (cropBitmap != null && !cropBitmap.isRecycled()) {
			cropBitmap.recycle();
		}
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
		}
	}

	@Override
	public void finish() {
		// The result is set before recycling and before super.finish, so the caller receives the
		// static resultCode.
		setResult(resultCode);
		recycleBitmaps();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		recycleBitmaps();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean pressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			recycleBitmaps();
			finish();
			pressed = true;
		} else {
			pressed = super.onKeyDown(keyCode, event);
		}
		return pressed;
	}

	private boolean prepareSampleSize(Album album, Context context) {
		boolean load = true;
		// Both figures are whole megabytes. The image estimate is truncated, so an image whose
		// size is missing from EXIF counts as 0 MB.
		int freeMemory = getAvailableMemoryMb(context);
		// ARGB_8888 uses 4 bytes per pixel
		int memoryNeeded = album.imageWidth * album.imageHeight
				* 4 / 1024 / 1024;
		if (memoryNeeded > freeMemory) {
			load = false;
		} else {
			if (isChatStory) {
				// The aspect ratio decides whether width or height limits the 9:16 frame. For
				// example, with a 1080 px display the frame is 756x1344, and a 3000x4000 image
				// (ratio 0.75) takes the height branch: 4000/1344 ≈ 2.98, which rounds to 3.
				float realWidth = album.imageWidth * 1.f / album.imageHeight;
				// 9/16: width/height of the 9:16 frame that is 70% of the
				// screen width wide
				if (realWidth < 9.f / 16) {
					sampleSize = Math.round(album.imageWidth / (0.7f * DeviceInfor.DisplayWidth(APP.getAppContext())));
				} else {
					sampleSize = Math.round(album.imageHeight / (0.7f * DeviceInfor.DisplayWidth(APP.getAppContext()) * 16 / 9));
				}
			} else {
				// Integer division happens before rounding. For example, a 4000x3000 image needs
				// 45 MB, and 45 / 6 gives a sample size of 7. Below 6 MB the result is 0, which
				// BitmapFactory treats as no subsampling.
				sampleSize = Math.round(memoryNeeded / 6);
			}
		}
		return load;
	}

	/**
	 * Reports the system-wide free memory from ActivityManager, truncated to whole megabytes.
	 */
	public static int getAvailableMemoryMb(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memInfo);
		return (int) (memInfo.availMem / 1024 / 1024);
	}
}
