/*
 * Caches one user_list row's child views; UserListAdapter fills it when a row is inflated and
 * reads it back from the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class UserViewHolder {
    ImageView sex_image;
    TextView time;
    TextView city;
    TextView distance;
    ImageView personImg;
    RelativeLayout tagLayout1;
    RelativeLayout tagLayout2;
    RelativeLayout tagLayout3;
    TextView nickName;
    TextView intro;
    TextView tag3;
    TextView tag1;
    TextView tag2;
    ImageView videoImg;
}
