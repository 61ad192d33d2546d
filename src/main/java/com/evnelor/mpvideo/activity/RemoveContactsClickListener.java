/*
 * Deletes every selected member from both of the activity's member lists, saves the remaining list
 * and refreshes the grid. If nothing is selected, it only shows a toast.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class RemoveContactsClickListener implements OnClickListener {

  final GroupChatContactActivity activity;

  RemoveContactsClickListener(GroupChatContactActivity _activity) {
    activity = _activity;
  }

  @Override
  public void onClick(View v) {
    boolean isRemovedone = false;
    // Walks backwards so a removal never shifts an index not yet visited: with four members and 1
    // and 3 selected, it removes 3 and then 1. The same index is removed from userGsonBeans, which
    // relies on both lists sharing one order.
    for (int i = activity.groupChatContacts.size() - 1; i >= 0; --i) {
      if (activity.groupChatContacts.get(i).isSelected()) {
        activity.groupChatContacts.remove(i);
        activity.userGsonBeans.remove(i);
        isRemovedone = true;
      }
    }
    if (isRemovedone) {
      // 更新数据库表群聊好友表
      activity.chatGroupDao.updateFriends(activity.groupChatId, activity.userGsonBeans);
      activity.groupChatContactAdapter.notifyDataSetChanged();
    } else {
      Toast.makeText(activity, "没有选择要删除的群聊用户，请点击用户头像，选中要删除的用户进行删除。", Toast.LENGTH_SHORT).show();
    }
  }
}
