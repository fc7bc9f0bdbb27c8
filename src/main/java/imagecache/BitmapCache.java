/*
 * The loaders' memory cache of bitmaps by key, bounded to an eighth of the heap (in KB).
 */
package imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<String, Bitmap> {

	public BitmapCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return Math.max(1, value.getByteCount() / 1024);
	}
}
