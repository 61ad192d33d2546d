/*
 * Opens the full-screen image pager at the page that was tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.PagerImageActivity;

final class ImageClickListener implements View.OnClickListener {

	final ImagePagerAdapter	adapter;
	private final int position;
	
	ImageClickListener(ImagePagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		Intent intent;
		intent = new Intent(adapter.context, PagerImageActivity.class);
		intent.putExtra("currentposition", position);
		// Passes the whole comma-separated URL string, not the split array, together with the
		// tapped index.
		intent.putExtra("picBigString", adapter.picString);
		adapter.context.startActivity(intent);
	}

}
