/*
 * Holds a grid cell's ImageView plus the adapter that created it.
 */
package unnamed;

import android.widget.ImageView;

final class AvatarViewHolder {
	ImageView	image;
	final AvatarAdapter adapter;

	
	AvatarViewHolder(AvatarAdapter adapter) {
		this.adapter = adapter;
	}
}
