/*
 * Keeps one comment row's avatar, nickname and content views, together with the adapter that
 * created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ReplyHolder {
	final ReplyAdapter adapter;
	ImageView avatar;
	TextView nickName;
	TextView content;
	ReplyHolder(ReplyAdapter adapter){
		this.adapter = adapter;
	}
}
