package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A wrapper class that is used to fix the {@link InputStream#skip(long)} method and force it to skip all the requested bytes.
 */
public final class FlushedInputStream extends FilterInputStream {

    /**
     * @param inputStream stream to be wrapped
     */
    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;

        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);

            // When the wrapped skip makes no progress, reading one byte tells EOF apart from a
            // stall. That byte counts as skipped.
            if (bytesSkipped == 0L) {
                if (read() < 0) {
                    break; // we reached EOF
                }

                bytesSkipped = 1;
            }

            totalBytesSkipped += bytesSkipped;
        }

        return totalBytesSkipped;
    }
}
