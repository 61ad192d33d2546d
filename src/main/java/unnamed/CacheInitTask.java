/*
 * Scans the cache directory once, on the thread LimitedDiskCache starts in its constructor, to
 * seed the cache's size total and its per-file times.
 */
package unnamed;

import java.io.File;

final class CacheInitTask implements Runnable {

	final LimitedDiskCache cache;

	CacheInitTask(LimitedDiskCache cache) {
		this.cache = cache;
	}

	@Override
	public final void run() {
		   File[] files = cache.cacheDir.listFiles();
		    if (files != null) {
		      int mSize = 0;
		      for (File file: files) {
		    	int fileSize = cache.getSize(file);
		    	mSize += fileSize;
		        cache.fileTimes.put(file, Long.valueOf(file.lastModified()));
		      }
		      // set, not add, is used, so the scan's sum replaces whatever the counter held
		      // before.
		      cache.currentSize.set(mSize);
		    }
	}
}
