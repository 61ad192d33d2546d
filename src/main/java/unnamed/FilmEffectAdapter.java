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

import java.util.ArrayList;
import java.util.List;

/**
 * Effect picker. Each entry pairs a thumbnail resource, a filter and a label, and the row at the
 * selected position gets a different background.
 */
public final class FilmEffectAdapter extends BaseAdapter {
   final ActivityFilm activity;
   private List<FilmEffectItem> effects = new ArrayList();
   private Context context;
   private LayoutInflater inflater;
   private int selected;

   public FilmEffectAdapter(ActivityFilm activity, Context context) {
      super();
      this.activity = activity;
      this.context = context;
      this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      // Insertion order fixes positions. Position 0 is IdentityFilter, and getItem returns the
      // filter at the same index, so reordering changes which filter a position applies.
      this.effects.add(new FilmEffectItem(this, 2130837680, new IdentityFilter(), "原图"));
      this.effects.add(new FilmEffectItem(this, 2130837679, new BrightnessContrastFilter(), "美白"));
      this.effects.add(new FilmEffectItem(this, 2130837674, new VignetteFilter2(), "淡雅"));
      this.effects.add(new FilmEffectItem(this, 2130837673, new HueFilter(60.0F), "蓝调"));
      this.effects.add(new FilmEffectItem(this, 2130837681, new HueFilter(100.0F), "青柠"));
      this.effects.add(new FilmEffectItem(this, 2130837676, new HueFilter(230.0F), "酒红"));
      this.effects.add(new FilmEffectItem(this, 2130837671, new SaturationFilter(), "哥特"));
      this.effects.add(new FilmEffectItem(this, 2130837677, new GlowFilter(), "美食"));
      this.effects.add(new FilmEffectItem(this, 2130837678, new PhotoFilterPipeline(), "LOMO"));
      this.effects.add(new FilmEffectItem(this, 2130837672, new GrayscaleFilter(), "黑白"));
      this.effects.add(new FilmEffectItem(this, 2130837675, new LomoFilter(60.0F), "夜色"));
      this.effects.add(new FilmEffectItem(this, 2130837682, new SharpenFilter(), "锐色"));
   }

   /**
    * Redraws only when the selection actually changes. selected starts at 0, the first entry.
    */
   public final void setSelected(int selected) {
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
      // Positions past the end return null instead of throwing; negative positions still throw.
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

   /**
    * The holder is stored on the activity, so after each call it describes only the row bound
    * last.
    */
   public final View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         this.activity.viewHolder = new FilmViewHolder(this.activity);
         convertView = this.inflater.inflate(2130903167, (ViewGroup)null);
         this.activity.viewHolder.container = (RelativeLayout)convertView.findViewById(2131428176);
         this.activity.viewHolder.image = (ImageView)convertView.findViewById(2131428177);
         this.activity.viewHolder.label = (TextView)convertView.findViewById(2131428178);
         convertView.setTag(this.activity.viewHolder);
      } else {
         this.activity.viewHolder = (FilmViewHolder)convertView.getTag();
      }

      ViewGroup.LayoutParams params = this.activity.viewHolder.image.getLayoutParams();
      // Sizes are fixed at 100 x 130 pixels. The same row layout is shown at 80 x 100 by
      // FilmPreviewAdapter.
      params.width = 100;
      params.height = 130;
      this.activity.viewHolder.image.setLayoutParams(params);
      this.activity.viewHolder.image.setImageResource(this.effects.get(position).resId);
      this.activity.viewHolder.label.setText(this.effects.get(position).label);
      if(this.selected == position) {
         this.activity.viewHolder.container.setBackgroundResource(2131099703);
      } else {
         this.activity.viewHolder.container.setBackgroundResource(android.R.color.transparent);
      }

      return convertView;
   }
}
