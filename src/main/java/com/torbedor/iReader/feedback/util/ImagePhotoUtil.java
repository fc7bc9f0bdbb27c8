/*
 * Prepares a picked image for upload and helps with display sizing. compressImageToFile resolves a
 * Uri to a file path when it can, using getPathFromUri and queryDataColumn for document, media,
 * download and plain content URIs. It then reads the bounds to choose a sample size, decodes,
 * applies EXIF rotation and writes a JPEG to the target file. When no path can be resolved it
 * reads the Uri through the content resolver instead, which skips the EXIF step. getScreenSize
 * separately reports the display size, with fallbacks for older APIs.
 */
package com.torbedor.iReader.feedback.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.LOG;

import logging.ErrorLogger;
import app.image.BitmapUtil;

import java.io.InputStream;
import java.lang.reflect.Method;

public class ImagePhotoUtil {

    /**
     * JPEG quality passed to BitmapUtil.saveToFile for the compressed output, on the usual 0 to
     * 100 scale.
     */
    private final static int JPEG_QUALITY = 90;

    /**
     * 图片压缩修改
     *
     * @param uri       图片uri地址
     * @param reqWidth  请求压缩图片宽
     * @param reqHeight 请求压缩图片高
     * @param file      写入目标文件路径
     * @return 压缩图片的结果
     */
    public static boolean compressImageToFile(Context context, Uri uri, int reqWidth, int reqHeight, String file) {
        // A local path is preferred because it lets the EXIF orientation be read. It stays null
        // for URIs the resolver helpers cannot map.
        String picPath = null;
        if (uri != null && uri.getScheme() != null) {
            // Any scheme containing "file" is taken as a direct path. Other schemes go through
            // getPathFromUri, and a failure there leaves picPath null.
            if (uri.getScheme().contains("file")) {
                picPath = uri.getPath();
            } else {
                try {
                    picPath = getPathFromUri(context, uri);
                } catch (Throwable e) {
                    LOG.E("ImagePhotoUtil", e.getMessage());
                }
            }
        }
        InputStream in = null;
        BitmapFactory.Options option = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        option.inJustDecodeBounds = true;
        if (picPath != null) {
            BitmapFactory.decodeFile(picPath, option);
        } else if (uri != null) {
            try {
                in = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(in, null, option);
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e) {
                LOG.E("ImagePhotoUtil", e.getMessage());
                // If the stream cannot be opened or measured, the method gives up with false
                // instead of attempting the full decode.
                return false;
            }
        }
        // This must be reset before the second decode, otherwise BitmapFactory would again return
        // bounds only and no bitmap.
        option.inJustDecodeBounds = false;
        option.inSampleSize = calculateSampleSize(option, reqWidth, reqHeight);

        Bitmap bitmap = null;

        if (picPath != null) {
            try {
                bitmap = BitmapFactory.decodeFile(picPath, option);
            } catch (Throwable e) {
                ErrorLogger.report(e);
            }
        } else if (uri != null) {
            try {
                in = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in, null, option);
            } catch (Throwable e) {
                ErrorLogger.report(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable e) {
                        ErrorLogger.report(e);
                    }
                }
            }
        }

        try {
            // getExifMatrix returns null when picPath is null, so images read only through a
            // stream are saved without rotation.
            Matrix matrix = getExifMatrix(picPath);
            if (bitmap != null && matrix != null) {
                Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can hand back the source itself when nothing changes, such as with
                // an identity matrix for normal orientation. The original is therefore recycled
                // only when a new bitmap was made.
                if (bm != bitmap) {
                    bitmap.recycle();
                    bitmap = bm;
                }
            }
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }

        String ret = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            // The returned string is the success signal. The bitmap is recycled right after
            // writing because only the file is needed.
            ret = BitmapUtil.saveToFile(bitmap, file, JPEG_QUALITY);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        boolean compressOk;
        // The result is true only when a bitmap was decoded and saveToFile returned a non-empty
        // string. A null Uri, a failed decode or a failed write all give false.
        if (!TextUtils.isEmpty(ret)) {
            compressOk = true;
        } else {
            compressOk = false;
        }

        return compressOk;
    }

    /**
     * Takes the larger of the width and height ratios, rounds it up, and uses 1 when the image is
     * already small or the bounds are zero or negative. An odd result is lowered to the largest
     * power of two below it: ratio 2.5 gives ceil 3, then pow goes from 1 to 2 and stops,
     * returning 2, while ratio 5 gives 4. Even values such as 6 are returned as they are, and
     * BitmapFactory itself rounds non-powers of two down, so 6 decodes like 4.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        float ratioW = options.outWidth / (float) reqWidth;
        float ratioH = options.outHeight / (float) reqHeight;
        float ratio = Math.max(ratioH, ratioW);
        int densityR = (int) Math.ceil(ratio < 1 ? 1 : ratio);
        if (densityR % 2 != 0) {
            int pow = 1;
            while (pow * 2 < densityR) {
                pow *= 2;
            }
            densityR = pow;
        }
        return densityR;
    }


    /**
     * Builds a rotation matrix from the file's EXIF orientation tag: 90, 180 or 270 degrees for
     * those tags, and an identity matrix for any other value, including the normal default. It
     * returns null when path is null or reading EXIF throws, which makes the caller skip rotation.
     */
    private static Matrix getExifMatrix(String path) {
        Matrix matrix = null;
        if (path != null) {
            try {
                ExifInterface exif = new ExifInterface(path);
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                matrix = new Matrix();
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                }
            } catch (Throwable e) {
                // 读取 exif 失败时不做旋转
            }

        }
        return matrix;
    }

    /**
     * 从Uri获取图片的绝对路径
     *
     * @return 图片路径
     **/
    private static String getPathFromUri(final Context context, final Uri uri) {
        String filePath = null;
        try {
            // DocumentsContract exists only from KitKat, so older devices go straight to the plain
            // content and file branches.
            final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

            // DocumentProvider 将要处理
            if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
                // 外部存储的URI
                if (isExternalStorageDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // Document ids here look like "primary:DCIM/a.jpg". The part before the colon
                    // names the volume and the rest is a relative path, so this example maps to
                    // the external storage root plus "/DCIM/a.jpg". Other volumes leave filePath
                    // null.
                    final String[] split = docId.split(":");
                    final String type = split[0];

                    if ("primary".equalsIgnoreCase(type)) {
                        filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                }
                // 文件下载的URI
                else if (isDownloadsDocument(uri)) {
                    final String id = DocumentsContract.getDocumentId(uri);
                    // The document id is parsed as a number and appended to the public downloads
                    // URI. A non-numeric id throws NumberFormatException, which the outer catch
                    // turns into a null result.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                    filePath = queryDataColumn(context, contentUri, null, null);
                }

                // 媒体类型的URI
                else if (isMediaDocument(uri)) {
                    final String docId = DocumentsContract.getDocumentId(uri);
                    // Media ids have the form "image:42". The prefix picks the MediaStore table
                    // and the number after the colon becomes the _id selection argument. A prefix
                    // other than image, video or audio leaves contentUri null, and queryDataColumn
                    // then yields null.
                    final String[] split = docId.split(":");
                    final String type = split[0];
                    Uri contentUri = null;
                    switch (type) {
                        case "image":
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "video":
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            break;
                        case "audio":
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            break;
                    }

                    final String selection = "_id=?";
                    final String[] selectionArgs = new String[]{split[1]};

                    filePath = queryDataColumn(context, contentUri, selection, selectionArgs);

                }
            }
            // MediaStore (通讯录，相册等) 把它们当小写来处理
            else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Generic content URIs are looked up through their own _data column.
                filePath = queryDataColumn(context, uri, null, null);
            }
            // File URI
            else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();

            }

        } catch (Exception e) {
            // Any exception, such as a document id without a colon, ends the lookup with null, so
            // the caller falls back to reading the stream.
            LOG.E("ImagePhotoUtil", e.getMessage());
        }

        return filePath;
    }

    /**
     * 查询uri对应的"_data"列中的本地路径
     *
     * @return 本地路径，查询失败或不是本地路径时返回null
     */
    private static String queryDataColumn(final Context context, final Uri uri, final String selection, final String[] selectionArgs) {
        Cursor cursor = null;
        // 使用"_data"列
        final String column = "_data";
        final String[] projection = {column};
        try {
            // Only the first row of the result is read.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);

                final String dataPath = cursor.getString(columnIndex);

                if (dataPath.startsWith("content://") || (!dataPath.startsWith("/") && !dataPath.startsWith("file://"))) {
                    return null;
                }
                return dataPath;
            }
        } catch (Exception e) {
            // 查询失败时返回null
        } finally {
            // The cursor is closed on every path, including the early returns above.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * 获取屏幕大小
     *
     * @return 返回屏幕大小
     */
    public static Point getScreenSize(Context context) {
        // Fills the point step by step. From API 17 it uses getRealSize, which includes system
        // bars. Before that it uses getRawWidth and getRawHeight through reflection, then the
        // plain getWidth and getHeight. It finally falls back to DeviceInfor's size when there is
        // no WindowManager or anything throws.
        Point point = new Point();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                point.set(DeviceInfor.DisplayWidth(), DeviceInfor.DisplayHeight());
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    windowManager.getDefaultDisplay().getRealSize(point);
                } else {
                    try {
                        Method getRawWidth = Display.class.getMethod("getRawWidth");
                        Method getRawHeight = Display.class.getMethod("getRawHeight");

                        Integer w = (Integer) getRawWidth.invoke(windowManager.getDefaultDisplay());
                        Integer h = (Integer) getRawHeight.invoke(windowManager.getDefaultDisplay());
                        point.set(w, h);
                    } catch (Exception e) {
                        point.set(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
                    }
                }
            }

        } catch (Exception e) {
            point.set(DeviceInfor.DisplayWidth(), DeviceInfor.DisplayHeight());
        }

        return point;
    }

    /**
     * 判断文件是否为外部存储
     *
     * @param uri Uri
     * @return 是否是外部存储uri
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        // Each of these checks compares the Uri authority with a system documents provider:
        // external storage, downloads or media.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 判断文件是否为下载uri
     *
     * @param uri Uri
     * @return 是否为下载uri
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 判断文件是否为媒体类型
     *
     * @param uri Uri
     * @return 是否为媒体uri
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
