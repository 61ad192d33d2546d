/*
 * Disk cache limited by total bytes, measuring each file by its length; the shorter constructor
 * uses DefaultFileNameGenerator.
 */
package unnamed;

import java.io.File;

public final class SizeLimitedDiskCache extends LimitedDiskCache {

	public SizeLimitedDiskCache(File cacheDir, int maxSize) {
		this(cacheDir, new DefaultFileNameGenerator(), maxSize);
	}

	public SizeLimitedDiskCache(File cacheDir,
			FileNameGenerator fileNameGenerator, int maxSize) {
		super(cacheDir, fileNameGenerator, maxSize);
		// 2097152 bytes is 2 * 1024 * 1024, the 2 MB named in the warning; the cache is still
		// built either way.
		if (maxSize < 2097152)
			CacheLog
					.warn("You set too small disc cache size (less than %1$d Mb)",
							Integer.valueOf(2));
	}

	protected final int getSize(File paramFile) {
		return (int) paramFile.length();
	}

}
