/*
 * Presents a rectangle of a larger buffer, one luminance byte per pixel, as a ZXing
 * LuminanceSource without copying the buffer. Rows and the matrix are read from the shared array
 * at offset (top + row) * dataWidth + left. toBitmap renders the same region as an opaque gray
 * Bitmap. Mirroring, when requested, rewrites the caller's array in place.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CroppedLuminanceSource extends LuminanceSource {

    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top,
                                  int width, int height, boolean reverseHorizontal) {
        super(width, height);

        // Example: dataWidth 640, left 600 and width 50 give 650 > 640, so the constructor throws.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        if (reverseHorizontal) {
            mirrorRows(width, height);
        }
    }

    private void mirrorRows(int width, int height) {
        byte[] array = this.data;
        // k starts at the crop's first byte and advances one full data row per pass. Each pass
        // swaps bytes from both ends toward the middle, so with width 5 the middle byte stays in
        // place.
        int k = top * this.dataWidth + left;
        for (int j = 0; j < height; j++) {
            int l = k + width / 2;
            int i2 = k + width -1;
            for (int i = k; i < l; i++) {
                byte b = array[i];
                array[i] = array[i2];
                array[i2] = b;
                i2--;
            }
            k += this.dataWidth;
        }
    }

    public final Bitmap toBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] arrayOfInt = new int[width * height];
        byte[] array = this.data;
        int l = top * this.dataWidth + left;
        for (int j = 0; j < height; j++) {
            int k = j * width;
            for (int i = 0; i < width; i++) {
                // Masking with 0xFF reads the byte as 0 to 255. Multiplying by 65793 (0x010101)
                // copies it into red, green and blue, so gray 0x80 becomes 0xFF808080 once the
                // alpha byte is ORed in.
                arrayOfInt[(i + k)] = ((0xFF & array[(i + l)]) * 65793 | 0xFF000000);
            }
            l += this.dataWidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(arrayOfInt, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public final byte[] getMatrix() {
        int j = getWidth();
        int k = getHeight();
        // When the crop is the whole buffer, the backing array itself is returned, so writes to
        // the result change this source.
        if ((j == this.dataWidth) && (k == this.dataHeight)) {
            return this.data;
        }
        int m = j * k;
        byte[] arrayOfByte = new byte[m];
        int i = top * this.dataWidth + left;
        // Full-width rows are contiguous, so one copy from the top row suffices; otherwise each
        // row is copied separately.
        if (j == this.dataWidth) {
            System.arraycopy(this.data, i, arrayOfByte, 0, m);
        } else {
            byte[] array = this.data;
            for (int n = 0; n < k; n++) {
                System.arraycopy(array, i, arrayOfByte, n * j, j);
                i += this.dataWidth;
            }
        }
        return arrayOfByte;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Example: top 10, left 5, dataWidth 640 and y 2 give offset 12 * 640 + 5 = 7685. The
        // passed row array is reused when it is long enough.
        int offset = (top + y) * this.dataWidth + left;
        System.arraycopy(this.data, offset, row, 0, width);
        return row;
    }

    @Override
    public final boolean isCropSupported() {
        return true;
    }

}
