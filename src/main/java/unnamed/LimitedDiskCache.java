/*
 * Adds a total-size limit to BaseDiskCache by evicting the file with the oldest recorded time
 * whenever a new file would push the total past maxSize. CacheInitTask seeds currentSize and
 * fileTimes on a thread started in the constructor, and subclasses define what size means through
 * getSize. Reads through getFile refresh a file's time, so eviction picks the entry least recently
 * read or stored.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LimitedDiskCache extends BaseDiskCache {

    private final int maxSize;
    final AtomicInteger currentSize;
    /**
     * A synchronized map; iterating over it still needs the explicit lock taken in evictOldest.
     */
    final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap());

    public LimitedDiskCache(File file, FileNameGenerator generator, int maxSize) {
        super(file, generator);
        this.maxSize = maxSize;
        this.currentSize = new AtomicInteger();
        new Thread(new CacheInitTask(this)).start();
    }

    // Removes the oldest file; returns its size, 0 if nothing was deleted, or -1 when the cache is empty
    private int evictOldest() {
        int times = -1;

        if (this.fileTimes.isEmpty() != true) {
            File folderFile = null;
            Set<Map.Entry<File, Long>> entries = this.fileTimes.entrySet();
            // Linear scan for the smallest time; on ties the entry found first is kept.
            synchronized (this.fileTimes) {
                Long oldTime = null;
                for (Map.Entry<File, Long> entry: entries) {
                    if (folderFile == null) {
                        folderFile = entry.getKey();
                        oldTime = Long.valueOf(((Long) entry.getValue()).longValue());
                    } else {
                        Long curTime = (Long) entry.getValue();
                        if (curTime.longValue() < oldTime.longValue()) {
                            folderFile = entry.getKey();
                            oldTime = curTime;
                        }
                    }
                }
            }
            times = 0;
            if (folderFile != null) {
                if (folderFile.exists()) {
                    // The size is read before delete runs and returned only if delete succeeds; the
                    // entry is dropped either way so the same file is not picked again.
                    int fileSize = getSize(folderFile);
                    if (folderFile.delete()) {
                        times = fileSize;
                    }
                    this.fileTimes.remove(folderFile);
                } else {
                    this.fileTimes.remove(folderFile);
                }
            }
        } else {
            times = -1;
        }
        return times;
    }

    @Override
    public final File getFile(String path) {
        File cacheFile = super.getFile(path);
        Long curTime = Long.valueOf(System.currentTimeMillis());
        // Touching the file on disk keeps its modification time equal to the map value, which
        // CacheInitTask reads on a later scan.
        cacheFile.setLastModified(curTime.longValue());
        this.fileTimes.put(cacheFile, curTime);
        return cacheFile;
    }

    @Override
    public final void put(File paramFile) {
        int fileSize = getSize(paramFile);
        int freedSize;
        // Example: maxSize 10, current 9, new file 3. Since 12 > 10, the oldest file, of size 2,
        // is deleted and current drops to 7. Then 7 + 3 = 10 ends the loop, and current finishes
        // at 10. A return of 0 subtracts nothing and the loop tries the next oldest file; -1 ends
        // the loop even if the total is still over the limit.
        for (int curSize = this.currentSize.get(); curSize + fileSize > this.maxSize; curSize = this.currentSize.addAndGet(-freedSize)) {
            freedSize = evictOldest();
            if (freedSize == -1) {
                break;
            }
        }
        this.currentSize.addAndGet(fileSize);

        Long localLong = Long.valueOf(System.currentTimeMillis());
        paramFile.setLastModified(localLong.longValue());
        this.fileTimes.put(paramFile, localLong);
    }

    protected abstract int getSize(File paramFile);

}
