package com.evnelor.mpvideo.fragment.GroupChat;

/**
 * Calls the group's members in a voice group chat, with the same checks as the video call.
 */
final class CancelClickListener extends ConfirmClickListener {

	CancelClickListener(GroupChatContactFragment fragment) {
		super(fragment, false);
	}
}
