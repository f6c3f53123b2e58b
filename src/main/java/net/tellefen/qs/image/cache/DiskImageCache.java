/*
 * Implements Volley's ImageCache on a DiskLruCache in the app's cache directory. Each bitmap is
 * stored as one compressed file under the hex form of its key's hashCode. getBitmap decodes a
 * stored entry, putBitmap compresses through writeBitmap and commits only when compression
 * succeeds, and containsKey and remove use the same key mapping. If the cache cannot be opened,
 * diskCache stays null, getBitmap returns null and putBitmap does nothing.
 */
package net.tellefen.qs.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskImageCache implements ImageLoader.ImageCache {

	private com.jakewharton.disklrucache.DiskLruCache diskCache;

	private static int bufferSize = 8*1024;// 8k

	private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

	private int quality = 70;

	public DiskImageCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat format, int quality) {
		try {
			// App version 1 and one value per entry, with diskCacheSize as the byte limit; format
			// and quality change only if open succeeds, otherwise JPEG at 70 remains.
			diskCache = com.jakewharton.disklrucache.DiskLruCache.open(getCacheFile(context, uniqueName), 1, 1, diskCacheSize);
			this.format = format;
			this.quality = quality;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	 private File getCacheFile(Context context, String uniqueName) {
	        final String cachePath = context.getCacheDir().getPath();
	        return new File(cachePath + File.separator + uniqueName);
	    }

	@Override
	public Bitmap getBitmap(String key) {
		Bitmap result = null;
		if (diskCache == null) {
			return result;
		}
		com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = null;
		try {
			// Keys are hashed to hex, so a hashCode of 255 becomes ff, and two keys with equal
			// hashCodes share one entry.
			snapshot = diskCache.get(Integer.toHexString(key.hashCode()));
			if (snapshot == null) {
				return result;
			}
			final InputStream in = snapshot.getInputStream(0);
			if (in != null) {
				final BufferedInputStream buffIn = new BufferedInputStream(in, bufferSize);
				result = BitmapFactory.decodeStream(buffIn);
			}
		} catch (IOException e) {
            e.printStackTrace();
		} catch (OutOfMemoryError e) {
            e.printStackTrace();
            try {
				diskCache.remove(Integer.toHexString(key.hashCode()));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			// The snapshot is closed on every path, including the early return when the entry is
			// missing.
			if (snapshot != null) {
				snapshot.close();
			}
		}
		return result;
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		if (diskCache == null) {
			return;
		}
		com.jakewharton.disklrucache.DiskLruCache.Editor editor = null;
		try {
			// edit returns null while another edit of the same entry is open, and the put is then
			// skipped silently.
			editor = diskCache.edit(Integer.toHexString(key.hashCode()));
			if (editor == null) {
				return;
			}
			// These two calls run, in this order, only when compress reports success; otherwise
			// editor.abort() runs instead.
			if (writeBitmap(bitmap, editor)) {
				diskCache.flush();
				editor.commit();
			} else {
				editor.abort();
			}
		} catch (IOException e) {
			// On an I/O error the unfinished edit is aborted; errors from abort are swallowed, and
			// the caller is never told the put failed.
			try {
				if (editor != null) {
					editor.abort();
				}
			} catch (IOException e2) {
			}
		}

	}

	private boolean writeBitmap(Bitmap bitmap, com.jakewharton.disklrucache.DiskLruCache.Editor editor) throws IOException {
		OutputStream out = null;
		try {
			// Value index 0 matches the single value per entry set at open.
			out = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);
			return bitmap.compress(format, quality, out);
		} finally {
			// Closed in finally so the buffered bytes reach the entry before commit, even if
			// compress throws.
			if (out != null) {
				out.close();
			}
		}
	}

	public boolean containsKey(String key) {
		boolean contained = false;
		com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = null;
		try {
			snapshot = diskCache.get(Integer.toHexString(key.hashCode()));
			contained = snapshot != null;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (snapshot != null) {
				snapshot.close();
			}
		}

		return contained;
	}

	public boolean remove(String key) {
		// A missing key, or an I/O error during removal, yields false.
		if (containsKey(key)) {
			try {
				return diskCache.remove(Integer.toHexString(key.hashCode()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
