/*
 * Backs ActivityFilm's filter strip with twelve fixed entries, each pairing a thumbnail drawable,
 * a Filter instance and a label. getItem returns the Filter itself rather than the entry, so a
 * caller gets something it can apply directly. getView draws the thumbnail and label and
 * highlights the entry whose position equals selected. setSelected moves the highlight and
 * triggers a redraw only when the position changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelor.camera.activity.ActivityFilm;
import com.evnelor.mpvideo.R;

import java.util.ArrayList;
import java.util.List;

public final class FilmEffectAdapter extends BaseAdapter {
   final ActivityFilm activity;
   private List<FilmEffectItem> effects = new ArrayList();
   private Context context;
   private LayoutInflater inflater;
   /**
    * Index of the highlighted entry. It starts at 0, so the first entry is highlighted until
    * setSelected is called.
    */
   private int selected;

   public FilmEffectAdapter(ActivityFilm activity, Context context) {
      super();
      this.activity = activity;
      this.context = context;
      // The context must be non-null, since the layout inflater service is read from it here.
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      // The order of these adds fixes the positions used by selected, getItem and getView. Each
      // entry builds one Filter object, and that same object is returned every time.
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_original, new IdentityFilter(), "原图"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_meibai, new BrightnessContrastFilter(), "美白"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_feather, new VignetteFilter2(), "淡雅"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_blue, new HueFilter(60.0F), "蓝调"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_qinglv, new HueFilter(100.0F), "青柠"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_jiuhong, new HueFilter(230.0F), "酒红"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_baohe, new SaturationFilter(), "哥特"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_light, new GlowFilter(), "美食"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_lomo, new PhotoFilterPipeline(), "LOMO"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_blackwhite, new GrayscaleFilter(), "黑白"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_film, new LomoFilter(60.0F), "夜色"));
      this.effects.add(new FilmEffectItem(this, R.drawable.filter_sharp, new SharpenFilter(), "锐色"));
   }

   public final void setSelected(int selected) {
      // Skipping an unchanged value avoids a needless notifyDataSetChanged and rebind of every
      // visible row.
      if(this.selected != selected) {
         this.selected = selected;
         this.notifyDataSetChanged();
      }

   }

   public final int getCount() {
      return this.effects.size();
   }

   public final Object getItem(int position) {
      Object item;
      // A position past the end returns null instead of throwing; a negative position is not
      // checked and goes straight to List.get.
      if(position < this.effects.size()) {
         item = this.effects.get(position).filter;
      } else {
         item = null;
      }

      return item;
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated and its three views are cached in a FilmViewHolder kept as the
      // view's tag; recycled rows read that holder back. The holder is also stored in
      // activity.viewHolder, so that field ends up pointing at the row bound last.
      if(convertView == null) {
         this.activity.viewHolder = new FilmViewHolder(this.activity);
         convertView = this.inflater.inflate(R.layout.item_gallery_film, (ViewGroup)null);
         this.activity.viewHolder.container = (RelativeLayout)convertView.findViewById(R.id.gallery_film_container);
         this.activity.viewHolder.image = (ImageView)convertView.findViewById(R.id.gallery_film_image);
         this.activity.viewHolder.label = (TextView)convertView.findViewById(R.id.gallery_film_label);
         convertView.setTag(this.activity.viewHolder);
      } else {
         this.activity.viewHolder = (FilmViewHolder)convertView.getTag();
      }

      ViewGroup.LayoutParams params = this.activity.viewHolder.image.getLayoutParams();
      // The thumbnail is forced to 100 x 130 pixels on every bind, whatever the layout file
      // declares.
      params.width = 100;
      params.height = 130;
      this.activity.viewHolder.image.setLayoutParams(params);
      this.activity.viewHolder.image.setImageResource(this.effects.get(position).resId);
      this.activity.viewHolder.label.setText(this.effects.get(position).label);
      // The background is set in both branches, so a recycled row that was highlighted loses the
      // colour when it is reused for another position.
      if(this.selected == position) {
         this.activity.viewHolder.container.setBackgroundResource(R.color.title_xiangbin);
      } else {
         this.activity.viewHolder.container.setBackgroundResource(android.R.color.transparent);
      }

      return convertView;
   }
}
