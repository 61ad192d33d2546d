/*
 * Toggles the selected flag of the tapped group-chat contact and tells the fragment's adapter to
 * redraw, so the selection shows at once.
 */
package com.evnelor.mpvideo.fragment.GroupChat;

import android.view.View;
import android.widget.AdapterView;

import com.evnelor.mpvideo.bean.GroupChatContact;

/**
 * Selects or deselects the tapped member (selected members can be removed).
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final GroupChatContactFragment fragment;

	ContactItemClickListener(GroupChatContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the fragment's contact list directly, so that list and the adapter's
		// rows must stay in the same order.
		GroupChatContact contact = (GroupChatContact) GroupChatContactFragment.getContacts(fragment).get(position);
		contact.setSelected(!contact.isSelected());
		GroupChatContactFragment.getContactAdapter(fragment).notifyDataSetChanged();
	}
}
