/*
 * Robolectric tests of ImageCache: a repeated key keeps its first bitmap, removing or clearing
 * recycles bitmaps and drops the placeholder, and a third large bitmap evicts the least recently
 * read one.
 */
package image;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
	private final ImageCache cache = new ImageCache(RuntimeEnvironment.getApplication());
	private final Bitmap a = bitmap(), b = bitmap(), c = bitmap();

	// Each takes half the budget, in kilobytes.
	private static Bitmap bitmap() {
		// ARGB_8888 takes four bytes per pixel, so a quotient of 8192 gives a width of 1048576
		// pixels and 4096 KB, half that quotient.
		return Bitmap.createBitmap((int) (Runtime.getRuntime().maxMemory() / 1024 / 12) * 128,
				1, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void addKeepsFirst() {
		cache.addImage("a", a);
		cache.addImage("a", b);
		assertSame(a, cache.getImage("a"));
	}

	@Test
	public void removeRecycles() {
		cache.addImage("a", a);
		cache.removeImage("a");
		assertTrue(cache.getImage("a") == null && a.isRecycled());
	}

	@Test
	public void clearRecyclesAll() {
		// Read first because clear sets the field to null.
		Bitmap placeholder = cache.placeholder;
		cache.addImage("a", a);
		cache.clear();
		// A second clear on an emptied cache must not fail.
		cache.clear();
		assertTrue(cache.getImage("a") == null && a.isRecycled());
		assertTrue(placeholder.isRecycled() && cache.placeholder == null);
	}

	@Test
	public void evictsLeastRecentlyUsed() {
		cache.addImage("a", a);
		cache.addImage("b", b);
		// Reading a makes b the least recently used entry, so the test expects c to evict b.
		cache.getImage("a");
		cache.addImage("c", c);
		assertTrue(cache.getImage("a") == a && cache.getImage("c") == c);
		assertTrue(cache.getImage("b") == null && b.isRecycled());
	}
}
