/*
 * Supplies one row for each PhotoFolder of a SelectPictureActivity. A row shows the folder's cover
 * through the activity's image loader, its image count followed by 张, its name, and a check mark
 * when it is the current folder.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.camera.activity.SelectPictureActivity;
import com.evnelor.mpvideo.R;

public final class ImageGridAdapter extends BaseAdapter {
    final SelectPictureActivity activity;

    public ImageGridAdapter(SelectPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return SelectPictureActivity.getFolders(this.activity).size();
    }

    /**
     * getItem and getItemId return null and 0 for every position, so folders must be read from
     * getFolders instead.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder vh;
        // Only a fresh row is inflated and given a holder; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = View.inflate(SelectPictureActivity.getContext(this.activity), R.layout.item_floder, null);
            vh = new GridViewHolder(this.activity);
            vh.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            vh.nameText = (TextView) convertView.findViewById(R.id.nameText);
            vh.countText = (TextView) convertView.findViewById(R.id.itemText);
            vh.checkMark = (ImageView) convertView.findViewById(R.id.checkMark);
            convertView.setTag(vh);
        } else {
            vh = (GridViewHolder) convertView.getTag();
        }

        PhotoFolder folder = (PhotoFolder) SelectPictureActivity.getFolders(this.activity).get(position);
        SelectPictureActivity.getImageLoader(this.activity).displayImage("file://" + folder.coverPath, vh.thumbnail, SelectPictureActivity.getDisplayOptions(this.activity));
        vh.countText.setText(new StringBuilder(String.valueOf(folder.images.size())).append("张").toString());
        vh.nameText.setText(folder.folderName);
        // The folders are compared by reference, so the mark shows only on the object stored as
        // current, which FolderSelectListener takes from this same list.
        vh.checkMark.setVisibility(SelectPictureActivity.getCurrentFolder(this.activity) == folder ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
