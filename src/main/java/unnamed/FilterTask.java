/*
 * Runs one filter over the activity's preview bitmap. It copies the bitmap into a PixelBuffer,
 * applies the filter and commits the pixels to the output bitmap. That bitmap is then stored as
 * the activity's filtered bitmap, and message 106 is sent to the activity's handler. If the
 * preview bitmap is null, nothing is done and no message is sent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnelor.camera.activity.ActivityFilm;

final class FilterTask implements Runnable {

    private final Filter  		filter;
    final PhotoSession owner;

    FilterTask(final PhotoSession owner, final Filter filter) {
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public final void run() {
    	PixelBuffer pixelBuffer = null;
        if (this.owner.activity.previewBitmap != null) {
            try {
                pixelBuffer = new PixelBuffer(this.owner.activity.previewBitmap);
            }
            catch (Exception e) {
                // fall back to a half-size copy decoded from the photo file
                if (this.owner.activity.previewBitmap != null && !this.owner.activity.previewBitmap.isRecycled()) {
                    this.owner.activity.previewBitmap.recycle();
                }
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // inSampleSize 1 decodes at full size, and the halving comes from the scale call
                // with integer division, so 4001 x 3000 becomes 2000 x 1500.
                final Bitmap decoded = BitmapFactory.decodeFile(this.owner.activity.photo.path, options);
                this.owner.activity.previewBitmap = BitmapCache.scale(decoded, decoded.getWidth() / (int) 2, decoded.getHeight() /(int)  2);
                pixelBuffer = new PixelBuffer(this.owner.activity.previewBitmap);
            }
        }
        if (pixelBuffer != null && this.filter != null) {
            pixelBuffer = this.filter.apply(pixelBuffer);
            pixelBuffer.commit();
        }
        if (pixelBuffer != null) {
            this.owner.activity.filteredBitmap = pixelBuffer.output;
            ActivityFilm.getHandler(this.owner.activity).sendEmptyMessage(106);
        }
    }
}
