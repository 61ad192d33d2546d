/*
 * Removes every contact marked as selected from the fragment's shown list, and also the member at
 * the same index, then saves the members for the group and refreshes the adapter. With nothing
 * selected, it only shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.bean.GroupChatContact;
import com.evnelor.mpvideo.fragment.GroupChat.GroupChatContactFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the selected members out of the group and saves the group's member list.
 */
public final class ExitClickListener implements View.OnClickListener {
	final GroupChatContactFragment fragment;

	public ExitClickListener(GroupChatContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		List contacts = GroupChatContactFragment.getContacts(fragment);
		ArrayList members = GroupChatContactFragment.getGroupMembers(fragment);
		boolean removed = false;
		// Walking from the end keeps the indexes still to be visited valid after each remove. For
		// example, with 3 contacts where 0 and 1 are selected, removing 1 and then 0 leaves the
		// old item 2.
		for (int i = contacts.size() - 1; i >= 0; --i) {
			if (((GroupChatContact) contacts.get(i)).isSelected()) {
				contacts.remove(i);
				// The same index i is removed from both lists, so contacts and members must line
				// up one to one.
				members.remove(i);
				removed = true;
			}
		}
		if (removed) {
			// The DAO is written only when at least one contact was removed.
			GroupChatContactFragment.getChatGroupDao(fragment).updateFriends(GroupChatContactFragment.getGroupId(fragment), members);
			GroupChatContactFragment.getContactAdapter(fragment).notifyDataSetChanged();
		} else {
			Toast.makeText(fragment.getActivity(), "没有选择要删除的群聊用户，请点击用户头像，选中要删除的用户进行删除。", Toast.LENGTH_SHORT).show();
		}
	}
}
