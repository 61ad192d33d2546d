/*
 * Caches the three views of one praiser row in PraiseAdapter, stored as that row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class PraiseViewHolder {
	TextView attentionButton;
	TextView nickname;
	ImageView avatar;
}
