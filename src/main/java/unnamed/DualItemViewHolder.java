/*
 * Holds the icon, layout and text views of a row with a left and a right item.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DualItemViewHolder {
	ImageView leftIcon, rightIcon;
	LinearLayout leftLayout, rightLayout;
	TextView leftText, rightText;
}
