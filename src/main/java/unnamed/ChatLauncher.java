/*
 * Sends an incoming group-chat invitation to the matching call screen, chosen by a numeric room
 * type, and runs as a Runnable bound to the notification activity. Types 0 and 1 build an intent
 * that carries the room name, a websocket signalling URI and a one-element contact list made from
 * the activity's nickname, room name and photo URL. Each then starts its target activity and
 * finishes the notification screen. Type -1 reports a missing room and finishes. Any other value
 * only shows a toast and leaves the screen open.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evnelor.mpvideo.activity.CreateChatActivity;
import com.evnelor.mpvideo.activity.VoiceChatActivity;
import com.evnelor.mpvideo.bean.GroupChatContact;
import com.evnelor.xmpp.client.NotificationDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ChatLauncher implements Runnable {

    final NotificationDetailsActivity activity;

    private final String roomType;

    public ChatLauncher(final NotificationDetailsActivity activity, final String roomType) {
        this.activity = activity;
        this.roomType = roomType;
    }

    @Override
    public final void run() {
        // JoinRoomListener connects to this same signalling endpoint, and here it travels as the
        // intent data for both call screens.
        Uri uri = Uri.parse("ws://203.0.113.2:8080/ws");
        List arrayList;
        // roomType is parsed on every run. A null or non-numeric value makes Integer.valueOf throw
        // NumberFormatException instead of reaching the default branch, while "-1" parses to -1
        // and picks the first case.
        switch (Integer.valueOf(this.roomType)) {
            // The room does not exist, so the toast asks the user to try another group chat and
            // the screen closes.
            case -1:
                CharSequence toastText2 = "群聊房间不存在，请尝试进入其他群聊。";
                Toast.makeText(activity.getApplicationContext(), toastText2.toString(), Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            case 0:
                // Video path: it marks this side as not the initiator, and only this branch sets
                // the 140 bitrate and the hardware codec extras.
                Intent intent = new Intent(this.activity, CreateChatActivity.class);
                intent.setData(uri);
                intent.putExtra("EXTRA_ROOMNAME", NotificationDetailsActivity.getRoomName(this.activity));
                intent.putExtra("EXTRA_ISINITIATOR", false);
                intent.putExtra("EXTRA_BITRATE", 140);
                intent.putExtra("EXTRA_HWCODEC", true);
                arrayList = new ArrayList();
                GroupChatContact groupChatContact = new GroupChatContact();
                groupChatContact.setContactName(NotificationDetailsActivity.getNickname(this.activity));
                groupChatContact.setContactId(NotificationDetailsActivity.getRoomName(this.activity));
                groupChatContact.setContactPhoto(NotificationDetailsActivity.getPhotoUrl(this.activity));
                arrayList.add(groupChatContact);
                intent.putExtra("EXTRA_CALLCONTACTS", (Serializable) arrayList);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            case 1:
                // Voice path: it adds the room nickname and a group chat id of -1 in place of the
                // bitrate and codec extras.
                Intent intent2 = new Intent(this.activity, VoiceChatActivity.class);
                intent2.setData(uri);
                intent2.putExtra("EXTRA_ROOMNAME", NotificationDetailsActivity.getRoomName(this.activity));
                intent2.putExtra("EXTRA_ISINITIATOR", false);
                intent2.putExtra("EXTRA_ROOMNICKNAME", NotificationDetailsActivity.getNickname(this.activity));
                intent2.putExtra("EXTRA_GROUPCHATID", -1);
                arrayList = new ArrayList();
                GroupChatContact groupChatContact2 = new GroupChatContact();
                groupChatContact2.setContactName(NotificationDetailsActivity.getNickname(this.activity));
                groupChatContact2.setContactId(NotificationDetailsActivity.getRoomName(this.activity));
                groupChatContact2.setContactPhoto(NotificationDetailsActivity.getPhotoUrl(this.activity));
                arrayList.add(groupChatContact2);
                intent2.putExtra("EXTRA_CALLCONTACTS", (Serializable) arrayList);
                this.activity.startActivity(intent2);
                this.activity.finish();
                return;
            default:
                // Unsupported mode: unlike case -1 there is no finish, so the notification screen
                // stays visible.
                toastText2 = "不支持的群聊模式，无法进入群聊。";
                Toast.makeText(activity.getApplicationContext(), toastText2.toString(), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
