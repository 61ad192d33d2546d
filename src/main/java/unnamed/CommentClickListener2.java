/*
 * Click handler that opens CommentAndReplyActivity from the Discovery fragment, building the
 * intent with the fragment's host activity as context and starting it through the fragment itself.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnelor.mpvideo.activity.CommentAndReplyActivity;
import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class CommentClickListener2 implements View.OnClickListener {
	final DiscoveryFragment fragment;

	public CommentClickListener2(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				CommentAndReplyActivity.class);
		fragment.startActivity(intent);
	}
}
