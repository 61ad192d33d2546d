/*
 * A tap on a group row opens a new contact page. The group's id and room nickname go into the
 * page's arguments, the list fragment becomes its parent, and the page replaces the list in the
 * list's own container. LogoLoginListener reuses show for the join page.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.evnelor.mpvideo.bean.ChatGroup;
import com.evnelor.mpvideo.fragment.GroupChat.GroupChatContactFragment;
import com.evnelor.mpvideo.fragment.GroupChat.GroupChatFragment;

/**
 * Opens the tapped group's page (members, call record, calls).
 */
public final class GroupItemClickListener implements AdapterView.OnItemClickListener {
	final GroupChatFragment fragment;

	public GroupItemClickListener(GroupChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into the fragment's group list, so the adapter's
		// rows must map one to one onto that list.
		ChatGroup group = (ChatGroup) GroupChatFragment.getGroups(fragment).get(position);
		open(fragment, group.getId(), group.getRoomnickname());
	}

	static void open(GroupChatFragment fragment, int groupId, String groupName) {
		GroupChatContactFragment page = new GroupChatContactFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("groupchat_id", groupId);
		arguments.putString("groupchat_name", groupName);
		page.setArguments(arguments);
		GroupChatContactFragment.setParentFragment(page, fragment);
		show(fragment, page);
	}

	/** Shows the page in place of the group list; the back key returns to the list. */
	static void show(Fragment fragment, Fragment page) {
		// The container id is that of the fragment view's parent, so the page takes the list's
		// place; the back-stack entry lets the back key undo the replace.
		fragment.getFragmentManager().beginTransaction()
				.replace(((View) fragment.getView().getParent()).getId(), page)
				.addToBackStack(null)
				.commit();
	}
}
