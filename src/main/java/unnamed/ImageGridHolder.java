/*
 * Keeps the image view of one grid cell.
 */
package unnamed;

import android.widget.ImageView;

public final class ImageGridHolder {
	ImageView image;
}
