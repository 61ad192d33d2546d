/*
 * Item click handler that resets the preview to originalBitmap and removes any earlier
 * ZoomableImageView from imageContainer. It then adds a new one showing effectResIds[position].
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evnelor.camera.activity.ActivityFilm;

public final class FilmEffectPreviewListener implements AdapterView.OnItemClickListener {
   final ActivityFilm activity;

   public FilmEffectPreviewListener(ActivityFilm activity) {
      this.activity = activity;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	  this.activity.resetPreview(this.activity.originalBitmap);
      // Removing the previous view first keeps a single ZoomableImageView in the container,
      // instead of stacking a new one on every click.
      if(this.activity.previewImage != null) {
    	  this.activity.imageContainer.removeView(this.activity.previewImage);
    	  this.activity.previewImage = null;
      }

      // The position indexes effectResIds directly, so the list this listener serves must not have
      // more items than that array.
      this.activity.previewImage = new ZoomableImageView(this.activity);
      this.activity.previewImage.setImageResource(this.activity.effectResIds[position]);
      this.activity.previewImage.setVisibility(0);
      this.activity.imageContainer.addView(this.activity.previewImage);
   }
}
