/*
 * Caches one contact row's name, number, avatar, checkbox and badge views.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ContactViewHolder {
	TextView	nameText;
	TextView	numberText;
	ImageView	avatar;
	CheckBox	checkBox;
	ImageView	badge;

}
