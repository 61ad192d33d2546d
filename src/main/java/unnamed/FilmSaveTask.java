/*
 * Background job that renders and writes out the whole image set. It first captures previewImage's
 * overlay into the current entry, saves originalBitmap to that entry's path and calls
 * ActivityFilm.updateImages. Then, for each entry, it reloads the saved file, overlays yinjiBitmap
 * at its offset, draws any subtitle, saves at quality 80 and adds the path to savedPaths. Message
 * 107 is posted to the activity's handler at the end.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.evnelor.camera.activity.ActivityFilm;

import java.io.File;
import java.util.ArrayList;

public final class FilmSaveTask implements Runnable {
   final ActivityFilm activity;
   private final ArrayList photos;

   public FilmSaveTask(ActivityFilm activity, ArrayList photos) {
      this.activity = activity;
      this.photos = photos;
   }

   public final void run() {
      if(this.activity.previewImage != null) {
         this.activity.currentImage.yinjiBitmap = this.activity.previewImage.getDisplayBitmap();
         this.activity.currentImage.offsetX = (int)this.activity.previewImage.downX;
         this.activity.currentImage.offsetY = (int)this.activity.previewImage.downY;
         this.activity.images.set(this.activity.currentIndex, this.activity.currentImage);
      }

      File file = new File(this.activity.currentImage.saveImagePath);
      BitmapCache.saveBitmap(this.activity.originalBitmap, file.getParent().toString(), file.getName().toString(), 80);
      ActivityFilm.updateImages(this.activity);

      // The loop count comes from activity.images but entries are read from photos, so photos must
      // hold at least that many SaveImage objects.
      for(int i = 0; i < this.activity.images.size(); ++i) {
         SaveImage image = (SaveImage)this.photos.get(i);
         Bitmap bitmap = BitmapCache.loadBitmap(image.saveImagePath);
         if(image.yinjiBitmap != null) {
            bitmap = BitmapCache.overlayBitmap(bitmap, image.yinjiBitmap, image.offsetX, image.offsetY);
         }

         if(StringUtils.isNotEmpty(image.subtitle)) {
            int textY = bitmap.getHeight() - 30;
            // Text size steps with the larger side of the image
            int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Example: a 1080 x 1920 image has 1920 as its larger side and gets size 30; a 500 x
            // 300 image gets 20; anything below 200 gets 12.
            if(size >= 800) {
               size = 30;
            } else if(size >= 600) {
               size = 25;
            } else if(size >= 400) {
               size = 20;
            } else if(size >= 200) {
               size = 15;
            } else {
               size = 12;
            }

            Paint paint = new Paint();
            paint.setTextSize(size);
            // The paint takes the size the subtitle is drawn at so the measured width matches. Text
            // is centred horizontally and drawn 30 px above the bottom edge.
            int textX = (bitmap.getWidth() - (int)paint.measureText(image.subtitle)) / 2;
            bitmap = BitmapCache.drawText(bitmap, image.subtitle, textX, textY, size);
         }

         File outFile = new File(image.saveImagePath);
         BitmapCache.saveBitmap(bitmap, outFile.getParent().toString(), outFile.getName().toString(), 80);
         this.activity.savedPaths.add(image.saveImagePath);
         // Recycling after each save frees the pixel memory before the next image is loaded; the
         // check skips a null or already recycled bitmap.
         if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
         }
      }

      ActivityFilm.getHandler(this.activity).sendEmptyMessage(107);
   }
}
