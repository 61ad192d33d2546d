/*
 * Item click handler for a Discovery list of UserInfo rows: it reads the clicked user's mobile
 * number and opens PersonalInfoVideo, passing that number under the extra key "mobile".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;
import com.evnelor.mpvideo.bean.UserInfo;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
	final DiscoveryFragment fragment;

	public DiscoveryItemClickListener(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's items must be UserInfo objects; any other item type makes this cast throw
		// ClassCastException.
		String mobile = ((UserInfo) ((Adapter) parent.getAdapter())
				.getItem(position)).mobile;
		Intent intent = new Intent(fragment.getActivity(),
				PersonalInfoVideo.class);
		Bundle bundle = new Bundle();
		bundle.putString("mobile", mobile);
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}
