/*
 * Gallery adapter over a list of drawable resource ids. It builds a new ImageView for each
 * position, sized 100 x 150 with FIT_CENTER, so each image keeps its aspect ratio inside that box.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evnelor.camera.activity.ActivityFilm;

import java.util.ArrayList;
import java.util.List;

public final class ResourceImageAdapter extends BaseAdapter {
   final ActivityFilm activity;
   private Context context;
   private List<Integer> resIds = new ArrayList();

   public ResourceImageAdapter(ActivityFilm activity, Context context, List resIds) {
      super();
      this.activity = activity;
      this.context = context;
      this.resIds = resIds;
   }

   public final int getCount() {
      return this.resIds.size();
   }

   public final Object getItem(int position) {
      return this.resIds.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // convertView is ignored, so every call allocates a new view. A null entry in the list makes
      // intValue throw.
      int resId = this.resIds.get(position).intValue();
      ImageView imageView = new ImageView(this.context);
      imageView.setImageResource(resId);
      imageView.setLayoutParams(new Gallery.LayoutParams(100, 150));
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      return imageView;
   }
}
