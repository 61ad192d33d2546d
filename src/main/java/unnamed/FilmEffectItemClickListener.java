/*
 * On a tap in the list, copies previewImage's display bitmap into currentImage.yinjiBitmap and
 * downX/downY into its offsets, then writes it back into images at currentIndex. It then moves
 * currentIndex to the tapped position, calls ActivityFilm.prepareEffect and saves fullBitmap on a
 * new thread through FilmEffectSaveTask.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evnelor.camera.activity.ActivityFilm;

public final class FilmEffectItemClickListener implements AdapterView.OnItemClickListener {
   final ActivityFilm activity;

   public FilmEffectItemClickListener(ActivityFilm activity) {
      this.activity = activity;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(this.activity.previewImage != null) {
         this.activity.currentImage.yinjiBitmap = this.activity.previewImage.getDisplayBitmap();
         this.activity.currentImage.offsetX = (int)this.activity.previewImage.downX;
         this.activity.currentImage.offsetY = (int)this.activity.previewImage.downY;
         this.activity.images.set(this.activity.currentIndex, this.activity.currentImage);
      }

      // The write-back above has to run before currentIndex changes; otherwise the edits would
      // land in the newly tapped slot.
      this.activity.currentIndex = position;
      ActivityFilm.prepareEffect(this.activity);
      (new Thread(new FilmEffectSaveTask(this))).start();
   }
}
