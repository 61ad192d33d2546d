/*
 * Tapping the surrounding layout hides the soft keyboard. It uses the input field's window token,
 * so the keyboard opened for that field is the one closed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evnelor.mpvideo.fragment.GroupChat.JoinChatFragment;

/**
 * A tap outside the input hides the keyboard.
 */
public final class ParentLayoutClickListener implements View.OnClickListener {
	final JoinChatFragment fragment;

	public ParentLayoutClickListener(JoinChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(JoinChatFragment.getInput(fragment).getWindowToken(), 0);
	}
}
