/*
 * Handles the add-member button of GroupChatContactActivity: below the member limit it opens
 * InviteFriendsActivity with the current members attached; at or above the limit it only shows a
 * toast.
 */
package com.evnelor.mpvideo.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.Serializable;

import unnamed.AppConstants;

class AddContactsClickListener implements OnClickListener {

  final GroupChatContactActivity activity;

  AddContactsClickListener(GroupChatContactActivity _activity) {
    activity = _activity;
  }

  @Override
  public void onClick(View v) {
    // The voice-call limit also governs adding. If the limit were 4, a group with 4 members
    // already gets the toast.
    if (activity.groupChatContacts.size() >= AppConstants.MAX_VOICE_CHAT_MEMBERS) {
      Toast.makeText(activity, "呼叫用户已经达到上限，无法添加新的呼叫用户。", Toast.LENGTH_SHORT)
          .show();
    } else {
      Intent i = new Intent(activity, InviteFriendsActivity.class);
      // 邀请好友页面初始化选中操作
      i.putExtra("isInvite", false);
      // 将上一个页面，加入的好友全部加入
      i.putExtra("EXTRA_CALLCONTACTS",
          (Serializable) activity.groupChatContacts);
      // Request code 1 must equal the activity's INVITE_REQUEST, or its onActivityResult ignores
      // the chosen contacts.
      activity.startActivityForResult(i, 1);
    }
  }
}
