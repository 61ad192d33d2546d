/*
 * Toggles a member's selected flag when its grid cell is tapped, and RemoveContactsClickListener
 * later deletes the selected members.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ContactsClickListener implements OnItemClickListener {

  final GroupChatContactActivity activity;

  ContactsClickListener(GroupChatContactActivity _activity) {
    activity = _activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position,
      long id) {
    // Position indexes groupChatContacts directly, which matches the adapter because the adapter
    // was built over that same list.
    activity.groupChatContacts.get(position).setSelected(
        !activity.groupChatContacts.get(position).isSelected());
    activity.groupChatContactAdapter.notifyDataSetChanged();
  }
}
