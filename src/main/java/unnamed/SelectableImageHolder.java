/*
 * Keeps the image view of one selectable item together with its adapter.
 */
package unnamed;

import android.widget.ImageView;

final class SelectableImageHolder{
	final SelectableImageAdapter adapter;
	ImageView image;
	SelectableImageHolder(SelectableImageAdapter adapter){
		this.adapter = adapter;
	}
}
