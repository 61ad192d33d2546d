/*
 * Caches one hub row's avatar, nickname, message and time views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class HubViewHolder{
	public ImageView	avatar;
	public TextView		nickname;
	public TextView		message;
	public TextView		createdTime;
}
