/*
 * Feeds the grid of SelectPictureActivity's picture picker. Cell 0 is a camera entry, and each
 * later cell shows one image of the activity's current folder with a select toggle. Cell views are
 * recycled through a PictureViewHolder kept in the view tag. Selection lives in the activity's
 * selected-path set, which is read here and changed by PictureSelectListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.evnelor.camera.activity.SelectPictureActivity;
import com.evnelor.mpvideo.R;

public final class PictureGridAdapter extends BaseAdapter {
    final SelectPictureActivity activity;
    public PictureGridAdapter(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // first cell is the camera entry
        return SelectPictureActivity.getCurrentFolder(activity).images.size() + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Items are not exposed; getView reads the folder directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;
        if (convertView == null) {
            // Inflated only for a new cell. The holder caches the child views, so a recycled cell
            // skips the lookups.
            convertView = View.inflate(SelectPictureActivity.getContext(activity), R.layout.take_photo_item, null);
            holder = new PictureViewHolder(activity);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selectButton = ((Button) convertView.findViewById(R.id.select_button));
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }


        // Both branches set the button's visibility, because a recycled cell may come from the
        // other kind.
        if (position == 0) {
            holder.image.setImageResource(R.drawable.pickphotos_to_camera_normal);
            holder.selectButton.setVisibility(View.INVISIBLE);
        } else {
            holder.selectButton.setVisibility(View.VISIBLE);
            // position − 1 skips the camera cell, so position 1 shows image index 0.
            PhotoItem photoItem = SelectPictureActivity.getCurrentFolder(activity).images.get(position - 1);
            SelectPictureActivity.getImageLoader(activity).displayImage("file://" + photoItem.path, holder.image, SelectPictureActivity.getDisplayOptions(activity));
            boolean isSelected = SelectPictureActivity.getSelectedPaths(activity).contains(photoItem.path);
            // A new listener on each bind ties the button to this cell's current photo rather than
            // the one it showed before recycling.
            holder.selectButton.setOnClickListener(new PictureSelectListener(this, photoItem));
            holder.selectButton.setSelected(isSelected);

        }
        return convertView;
    }
}
