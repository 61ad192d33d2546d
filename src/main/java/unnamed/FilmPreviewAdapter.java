/*
 * Adapter over the bitmap list passed in, held by reference, so changes the caller makes show up
 * after a refresh. Each row is an item_gallery_film layout with its image forced to 80 x 100
 * pixels. Only the last position gets a click listener, FilmPreviewItemClickListener, which saves
 * the current edit in the background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnelor.camera.activity.ActivityFilm;
import com.evnelor.mpvideo.R;

import java.util.ArrayList;
import java.util.List;

public final class FilmPreviewAdapter extends BaseAdapter {
   final ActivityFilm activity;
   private List<Bitmap> bitmaps = new ArrayList();
   private Context context;
   /**
    * Holder of the row bound most recently; it is reassigned on every getView call and is only
    * meaningful inside that call.
    */
   private FilmViewHolder holder;
   private LayoutInflater inflater;

   public FilmPreviewAdapter(ActivityFilm activity, Context context, List bitmaps) {
      super();
      this.activity = activity;
      this.context = context;
      this.bitmaps = bitmaps;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }

   public final int getCount() {
      return this.bitmaps.size();
   }

   public final Object getItem(int position) {
      // Unlike FilmEffectAdapter.getItem, an out-of-range position is not checked here and throws
      // from List.get.
      return this.bitmaps.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      Bitmap bitmap;
      // Only the image view is looked up, so the holder's container and label stay null for rows
      // made by this adapter.
      if(convertView == null) {
         this.holder = new FilmViewHolder(this.activity);
         convertView = this.inflater.inflate(R.layout.item_gallery_film, (ViewGroup)null);
         this.holder.image = (ImageView)convertView.findViewById(R.id.gallery_film_image);
         convertView.setTag(this.holder);
      } else {
         this.holder = (FilmViewHolder)convertView.getTag();
      }

      bitmap = this.bitmaps.get(position);
      // The last thumbnail acts as the "add" entry
      if(position == this.bitmaps.size() - 1) {
         this.holder.image.setOnClickListener(new FilmPreviewItemClickListener(this));
      } else {
         // A recycled view may still carry the last row's listener, so it is cleared for every
         // other position.
         this.holder.image.setOnClickListener(null);
         this.holder.image.setClickable(false);
      }

      ViewGroup.LayoutParams params = this.holder.image.getLayoutParams();
      params.width = 80;
      params.height = 100;
      this.holder.image.setLayoutParams(params);
      this.holder.image.setImageBitmap(bitmap);
      return convertView;
   }
}
