/*
 * Opens PersonalInfoVideo for a user who praised a discussion. The constructor's position picks
 * the discussion in the adapter's list. The clicked item's position picks the praiser within that
 * discussion's praise list, and that praiser's mobile is passed as the "mobile" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.bean.Discuss;

final class PraiserClickListener implements AdapterView.OnItemClickListener {
	final ShareListAdapter adapter;
	private final int position;

	PraiserClickListener(ShareListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(adapter.context, PersonalInfoVideo.class);
		intent.putExtra("mobile", ((Discuss) adapter.discusses.get(this.position)).praiseList.get(position).mobile);
		adapter.context.startActivity(intent);
	}

}
