/*
 * Keeps one call record row's status icon and its two text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChatGroupDetailHolder {
	ImageView statusIcon;
	TextView  createTime;
	TextView  extras;
}
