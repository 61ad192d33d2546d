/*
 * Caches the image and text views of one reply row and keeps a reference to the ReplyAdapter2 that
 * created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ReplyViewHolder {
	final ReplyAdapter2 owner;
	ImageView image;
	TextView content;

	ReplyViewHolder(ReplyAdapter2 owner) {
		this.owner = owner;
	}
}
