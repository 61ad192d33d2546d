package unnamed;

import android.view.View;

import com.evnelor.mpvideo.fragment.GroupChat.GroupChatContactFragment;

/**
 * Goes back to the group list the page was opened from, or closes the screen.
 */
public final class HeaderClickListener implements View.OnClickListener {
	final GroupChatContactFragment fragment;

	public HeaderClickListener(GroupChatContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.getFragmentManager().getBackStackEntryCount() > 0) {
			fragment.getFragmentManager().popBackStack();
		} else {
			fragment.getActivity().finish();
		}
	}
}
