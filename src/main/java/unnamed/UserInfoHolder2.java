/*
 * Caches the two child views of one row so that rebinding needs no findViewById.
 */
package unnamed;

import android.widget.TextView;

import com.evnelor.mpvideo.widget.CircularImageView;

public final class UserInfoHolder2
{
  TextView nickView;
  CircularImageView avatarView;
}
