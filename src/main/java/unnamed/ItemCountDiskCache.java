/*
 * Disk cache in which every file counts as size 1, so the inherited limit caps the number of files
 * rather than bytes.
 */
package unnamed;

import java.io.File;

public final class ItemCountDiskCache extends LimitedDiskCache {

	public ItemCountDiskCache(File cacheDir, FileNameGenerator fileNameGenerator,
			int maxItemCount) {
		super(cacheDir, fileNameGenerator, maxItemCount);
		
	}

	protected final int getSize(File paramFile) {
		return 1;
	}

}
