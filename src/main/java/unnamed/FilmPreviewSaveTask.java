/*
 * Background job that writes fullBitmap at quality 80 to the folder and file name from
 * currentImage.saveImagePath, then posts message 109 to ActivityFilm's handler. The message code
 * is its only difference from FilmEffectSaveTask.
 */
package unnamed;

import com.evnelor.camera.activity.ActivityFilm;

import java.io.File;

final class FilmPreviewSaveTask implements Runnable {
   final FilmPreviewItemClickListener listener;

   FilmPreviewSaveTask(FilmPreviewItemClickListener listener) {
      this.listener = listener;
   }

   public final void run() {
      File file = new File(this.listener.adapter.activity.currentImage.saveImagePath);
      BitmapCache.saveBitmap(this.listener.adapter.activity.fullBitmap, file.getParent().toString(), file.getName().toString(), 80);
      ActivityFilm.getHandler(this.listener.adapter.activity).sendEmptyMessage(109);
   }
}
