package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import com.yodesoft.android.game.yopuzzleSurrealism.R;

/**
 * image cache and placeholder bitmap image
 *
 */
public class ImageCache {
	private final LruCache<String, Bitmap> cache;
	public Bitmap placeholder;

	public ImageCache(Context context) {
		// Budget is one twelfth of the heap limit in kilobytes, e.g. a 96 MB heap gives 98304 KB /
		// 12 = 8192 KB.
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 12;

		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Entries are weighed in kilobytes to match the kilobyte budget passed to the
				// constructor.
				return bitmap.getByteCount() / 1024;
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				Log.d("ImageCache", "Remove " + key);
				// Each bitmap leaving the cache is recycled, so callers must not draw it after
				// removeImage, clear or eviction.
				oldValue.recycle();
				logUsage();
			}
		};

		placeholder = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ico_image_placeholder);
	}

	private void logUsage() {
		Log.d("ImageCache", "Image Cache Usages: " + cache.size() + "K/"
				+ cache.maxSize() + "K");
	}

	public void addImage(String filename, Bitmap bitmap) {
		Log.d("ImageCache", "Add " + filename);

		// An existing entry for the filename is kept, and the new bitmap is not stored.
		if (getImage(filename) == null) {
			cache.put(filename, bitmap);
		} 
		
		logUsage();
	}

	public void clear() {
		// This runs entryRemoved for every entry, recycling each cached bitmap.
		cache.evictAll();

		if (placeholder != null && !placeholder.isRecycled()) {
			placeholder.recycle();
			// After clear, placeholder stays null because only the constructor decodes it.
			placeholder = null;
		}
	}

	public void removeImage(String filename) {
		cache.remove(filename);
	}

	public Bitmap getImage(String filename) {
		return cache.get(filename);
	}
}
