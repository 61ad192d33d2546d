/*
 * Caches one grid cell's image view and select button; PictureGridAdapter stores it in the cell's
 * tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;

import com.evnelor.camera.activity.SelectPictureActivity;

public final class PictureViewHolder {
    ImageView image;
    Button selectButton;
    final SelectPictureActivity activity;

    PictureViewHolder(SelectPictureActivity activity) {
        this.activity = activity;
    }
}
