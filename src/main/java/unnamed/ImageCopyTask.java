/*
 * Copies the images chosen in a SelectPictureActivity into new JPEG files, then sends message 110,
 * which SelectHandler answers by opening ActivityFilm with savedImages. ImageLoadTask reuses
 * copySelected, so both tasks build the same entries.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class ImageCopyTask implements Runnable {
    final SelectPictureActivity activity;

    public ImageCopyTask(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        copySelected();
        // 110 is sent even when nothing was copied.
        SelectPictureActivity.getHandler(this.activity).sendEmptyMessage(110);
    }

    /** Copies each selected image that loads into StoragePaths.directory and records the copy; images that fail to load are skipped. */
    final void copySelected() {
        for (int i = 0; i < SelectPictureActivity.getSelectedPaths(this.activity).size(); ++i) {
            Bitmap bitmap = BitmapCache.loadBitmap((String) SelectPictureActivity.getSelectedPaths(this.activity).get(i));
            if (bitmap != null) {
                Long time = System.currentTimeMillis();
                // The file name is the current time in milliseconds plus .jpg, taken just before
                // the save.
                String fileName = Long.toString(time.longValue()) + ".jpg";
                BitmapCache.saveBitmap(bitmap, StoragePaths.directory, fileName, 80);
                SaveImage saveImage = new SaveImage();
                saveImage.saveImagePath = StoragePaths.directory + fileName;
                saveImage.subtitle = "";
                saveImage.isFolded = false;
                saveImage.yinjiBitmap = null;
                saveImage.offsetX = 100;
                saveImage.offsetY = 100;
                // savedImages gains one entry for each image that loaded, in selection order. It
                // is not cleared here, so a second run appends to the earlier entries.
                this.activity.savedImages.add(saveImage);
            }
        }
    }
}
