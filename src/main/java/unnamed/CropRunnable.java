/*
 * Crops the image shown in a CutActivity, writes the result over the file at its imagePath at
 * quality 80, then sends message 112, which CutHandler answers by returning that path.
 */
package unnamed;

import com.evnelor.camera.activity.CutActivity;

import java.io.File;

public final class CropRunnable implements Runnable {
    final CutActivity activity;

    public CropRunnable(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CutActivity.setBitmap(this.activity, CutActivity.getCropImageView(this.activity).getCroppedBitmap());
        File file = new File(this.activity.imagePath);
        BitmapCache.saveBitmap(CutActivity.getBitmap(this.activity), file.getParent().toString(), file.getName().toString(), 80);
        this.activity.handler.sendEmptyMessage(112);
    }
}
