/*
 * Handles a click on the last thumbnail. It copies previewImage's display bitmap and its
 * downX/downY into currentImage and stores that back at currentIndex in images, then saves
 * fullBitmap on a new thread through FilmPreviewSaveTask. When previewImage is null, only the save
 * runs.
 */
package unnamed;

import android.view.View;

final class FilmPreviewItemClickListener implements View.OnClickListener {
   final FilmPreviewAdapter adapter;

   FilmPreviewItemClickListener(FilmPreviewAdapter adapter) {
      this.adapter = adapter;
   }

   public final void onClick(View view) {
      if(this.adapter.activity.previewImage != null) {
         this.adapter.activity.currentImage.yinjiBitmap = this.adapter.activity.previewImage.getDisplayBitmap();
         this.adapter.activity.currentImage.offsetX = (int)this.adapter.activity.previewImage.downX;
         this.adapter.activity.currentImage.offsetY = (int)this.adapter.activity.previewImage.downY;
         this.adapter.activity.images.set(this.adapter.activity.currentIndex, this.adapter.activity.currentImage);
      }

      (new Thread(new FilmPreviewSaveTask(this))).start();
   }
}
