/*
 * Opens the contact picker only while the member count is below
 * AppConstants.MAX_VOICE_CHAT_MEMBERS, and otherwise shows a toast. The picker is created on first
 * use and kept in the fragment for later clicks.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.fragment.GroupChat.GroupChatContactFragment;

/**
 * Adds members to the group through the contact picker, up to the voice chat's limit.
 */
public final class InviteClickListener implements View.OnClickListener {
	final GroupChatContactFragment fragment;

	public InviteClickListener(GroupChatContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A count equal to the limit already blocks adding, since the test is greater-or-equal.
		if (GroupChatContactFragment.getContacts(fragment).size() >= AppConstants.MAX_VOICE_CHAT_MEMBERS) {
			Toast.makeText(fragment.getActivity(), "呼叫用户已经达到上限，无法添加新的呼叫用户。", Toast.LENGTH_SHORT).show();
			return;
		}
		if (GroupChatContactFragment.getContactPicker(fragment) == null) {
			GroupChatContactFragment.setContactPicker(fragment, new ContactPicker(fragment));
		}
		GroupChatContactFragment.getContactPicker(fragment).pick();
	}
}
