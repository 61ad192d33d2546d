/*
 * Caches the four views of one record row, so RecordAdapter looks them up once per inflated row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class RecordViewHolder {
	TextView nickname;
	ImageView photo;
	TextView date;
	TextView time;
}
