/*
 * The checks run in order, so a missing mobile number is reported before an empty room name. With
 * both present, the room name is stored in the fragment as a GroupInfo and passed to a chat client
 * that is created once and then reused.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.fragment.GroupChat.JoinChatFragment;

/**
 * Joins the group chat whose room name was typed; the user must have bound a mobile number.
 */
public final class JoinButtonClickListener implements View.OnClickListener {
	final JoinChatFragment fragment;

	public JoinButtonClickListener(JoinChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// trim() makes an input of only spaces count as empty.
		String roomName = JoinChatFragment.getInput(fragment).getText().toString().trim();
		if (JoinChatFragment.getMobile(fragment) == null) {
			Toast.makeText(fragment.getActivity(), "您还没有绑定手机", Toast.LENGTH_SHORT).show();
		} else if (roomName.isEmpty()) {
			Toast.makeText(fragment.getActivity(), "请输入群聊房间号", Toast.LENGTH_SHORT).show();
		} else {
			JoinChatFragment.setGroupInfo(fragment, new GroupInfo(roomName));
			if (JoinChatFragment.getChatClient(fragment) == null) {
				// Created lazily with the activity as its context and kept in the fragment.
				JoinChatFragment.setChatClient(fragment, new ChatClient(fragment.getActivity()));
			}
			JoinChatFragment.getChatClient(fragment).join(JoinChatFragment.getGroupInfo(fragment));
		}
	}
}
