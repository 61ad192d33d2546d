package unnamed;

import android.content.Intent;

import com.evnelor.mpvideo.activity.InviteFriendsActivity;
import com.evnelor.mpvideo.fragment.GroupChat.GroupChatContactFragment;

import java.io.Serializable;

/**
 * Lets the user pick phone contacts to add to the group: the members already in it come checked,
 * and the new ones come back to the fragment as "CallContacts" (request 1).
 */
public final class ContactPicker {
	final GroupChatContactFragment fragment;

	public ContactPicker(GroupChatContactFragment fragment) {
		this.fragment = fragment;
	}

	public final void pick() {
		Intent intent = new Intent(fragment.getActivity(), InviteFriendsActivity.class);
		intent.putExtra("isInvite", false);
		intent.putExtra("EXTRA_CALLCONTACTS", (Serializable) GroupChatContactFragment.getContacts(fragment));
		fragment.startActivityForResult(intent, 1);
	}
}
