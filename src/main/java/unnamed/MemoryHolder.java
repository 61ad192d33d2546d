/*
 * Keeps one memory row's avatar, nickname and time views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class MemoryHolder{
	ImageView avatar;
	TextView nickName;
	TextView time;
}
