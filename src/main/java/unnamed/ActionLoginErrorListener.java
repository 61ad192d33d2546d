package unnamed;

import com.evnelor.mpvideo.fragment.GroupChat.GroupChatFragment;

/**
 * ifLogining could not be asked; handled like the logo's request.
 */
public final class ActionLoginErrorListener extends LogoLoginErrorListener {

	public ActionLoginErrorListener(GroupChatFragment fragment) {
		super(fragment);
	}
}
