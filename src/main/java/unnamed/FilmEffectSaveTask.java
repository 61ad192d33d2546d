/*
 * Background job that writes fullBitmap at quality 80 to the folder and file name taken from
 * currentImage.saveImagePath. It then posts message 105 to ActivityFilm's handler, which runs on
 * that handler's thread.
 */
package unnamed;

import com.evnelor.camera.activity.ActivityFilm;

import java.io.File;

final class FilmEffectSaveTask implements Runnable {
   final FilmEffectItemClickListener parent;

   FilmEffectSaveTask(FilmEffectItemClickListener parent) {
      this.parent = parent;
   }

   public final void run() {
      File file = new File(this.parent.activity.currentImage.saveImagePath);
      BitmapCache.saveBitmap(this.parent.activity.fullBitmap, file.getParent().toString(), file.getName().toString(), 80);
      ActivityFilm.getHandler(this.parent.activity).sendEmptyMessage(105);
   }
}
