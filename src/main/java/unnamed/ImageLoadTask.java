package unnamed;

import android.graphics.Bitmap;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class ImageLoadTask implements Runnable {
    final SelectPictureActivity activity;

    public ImageLoadTask(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each selected image that loads is copied into StoragePaths.directory and the copy is
        // recorded, so the effects never write over the album's file. 111 is sent after the whole
        // list, even an empty one.
        for (int i = 0; i < SelectPictureActivity.getSelectedPaths(this.activity).size(); ++i) {
            Bitmap bitmap = BitmapCache.loadBitmap(SelectPictureActivity.getSelectedPaths(this.activity).get(i));
            if (bitmap != null) {
                Long time = System.currentTimeMillis();
                String fileName = String.valueOf(Long.toString(time.longValue())) + ".jpg";
                BitmapCache.saveBitmap(bitmap, StoragePaths.directory, fileName, 80);

                SaveImage saveImage = new SaveImage();
                saveImage.saveImagePath = StoragePaths.directory + fileName;
                saveImage.subtitle = "";
                saveImage.isFolded = false;
                saveImage.yinjiBitmap = null;
                saveImage.offsetX = 100;
                saveImage.offsetY = 100;
                this.activity.savedImages.add(saveImage);
            }
        }
        SelectPictureActivity.getHandler(this.activity).sendEmptyMessage(111);
    }
}
