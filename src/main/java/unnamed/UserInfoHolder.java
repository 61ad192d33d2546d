package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Avatar and nickname views of one row, stored as its tag.
 */
public final class UserInfoHolder {
	ImageView avatar;
	TextView nickName;
}
