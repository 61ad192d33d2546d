/*
 * Holds the image view of one inflated grid cell, kept as that cell's tag.
 */
package unnamed;

import android.widget.ImageView;

public final class BitmapHolder{
	ImageView image;
}
