package unnamed;

import android.content.SharedPreferences;

import com.evnelor.mpvideo.bean.ChatGroup;
import com.evnelor.mpvideo.bean.UserGsonBean;
import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.mpvideo.fragment.GroupChat.GroupChatFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Answer of ifLogining for the create button: a bound device saves a new, empty group named after
 * the user and opens its page, where members are added.
 */
public final class ActionLoginListener extends LogoLoginListener {

	public ActionLoginListener(GroupChatFragment fragment) {
		super(fragment);
	}

	@Override
	final void onLoggedIn() {
		SharedPreferences settings = AppContext.loadSettings();
		ChatGroup group = new ChatGroup();
		group.setRoomname(settings.getString("mobile", ""));
		group.setRoomnickname(settings.getString("nickname", "") + "的群聊");
		group.setUserGsonBeans(new ArrayList<UserGsonBean>());
		group.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		group.setStatus("callout");
		long id = GroupChatFragment.getChatGroupDao(fragment).insert(group);
		if (id >= 0) {
			GroupItemClickListener.open(fragment, (int) id, group.getRoomnickname());
		}
	}
}
