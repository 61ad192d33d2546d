/*
 * Caches the views of one item_gallery_film row so adapters can reuse them through the view tag.
 * FilmEffectAdapter fills all three fields; FilmPreviewAdapter fills only image.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.camera.activity.ActivityFilm;

public final class FilmViewHolder {
   public RelativeLayout container;
   public ImageView image;
   public TextView label;
   final ActivityFilm activity;

   public FilmViewHolder(ActivityFilm activity) {
      this.activity = activity;
   }
}
