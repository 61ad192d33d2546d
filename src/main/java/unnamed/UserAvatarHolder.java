package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the avatar and name views of one item_aimu row for reuse when the row is recycled.
 */
public final class UserAvatarHolder
{
  ImageView avatarView;
  TextView nameView;
}
