/*
 * A long press on any row, whatever its position, opens a confirm dialog whose positive button is
 * the fragment's stored listener. The dialog itself is kept in the fragment.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.evnelor.mpvideo.fragment.GroupChat.GroupChatFragment;

/**
 * A long press on a group asks whether to clear all saved group chats.
 */
public final class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GroupChatFragment fragment;

	public GroupItemLongClickListener(GroupChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		GroupChatFragment.setAlertDialog(fragment, new AlertDialog.Builder(fragment.getActivity())
				.setMessage("清空全部群聊记录？")
				.setPositiveButton("确定", GroupChatFragment.getListener(fragment))
				.setNegativeButton("取消", null)
				.show());
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
