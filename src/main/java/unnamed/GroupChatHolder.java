/*
 * Keeps one group contact row's photo, name, check mark and contact id views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupChatHolder {
	ImageView photo;
	TextView name;
	ImageView checkMark;
	TextView contactId;
}
