/*
 * Caches the photo, share text and time views of one whisper row, with the adapter that created
 * it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class WhisperViewHolder {
	final WhisperAdapter adapter;

	public WhisperViewHolder(WhisperAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView photo;
	public TextView shareText, timeText;
}
