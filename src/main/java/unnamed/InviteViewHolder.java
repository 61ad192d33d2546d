/*
 * Caches one invite row's name, number, checkbox and avatar views.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class InviteViewHolder {

	public TextView		nameText;
	public TextView		numberText;
	public CheckBox		checkBox;
	public ImageView	avatar;

}
