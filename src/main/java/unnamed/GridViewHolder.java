/*
 * Caches the four views of one inflated row, so ImageGridAdapter can refill a recycled view from
 * its tag without calling findViewById again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class GridViewHolder {
    ImageView thumbnail;
    ImageView checkMark;
    TextView nameText;
    TextView countText;
    final SelectPictureActivity activity;

    GridViewHolder(SelectPictureActivity activity) {
        this.activity = activity;
    }
}
