package unnamed;

import android.content.DialogInterface;

import com.evnelor.mpvideo.fragment.GroupChat.GroupChatFragment;

/**
 * The "clear the group chats" dialog's confirm button: deletes every saved group and empties the
 * list shown.
 */
public final class GroupChatListener implements DialogInterface.OnClickListener {
	final GroupChatFragment fragment;

	public GroupChatListener(GroupChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GroupChatFragment.getChatGroupDao(fragment).clear();
		GroupChatFragment.getGroups(fragment).clear();
		GroupChatFragment.getGroupAdapter(fragment).notifyDataSetChanged();
	}
}
