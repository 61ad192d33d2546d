package unnamed;

import com.evnelor.mpvideo.bean.UserGsonBean;
import com.evnelor.mpvideo.db.ChatGroupDao;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type of the member list that a chat group row stores as JSON.
 */
public final class UserListTypeToken extends TypeToken<ArrayList<UserGsonBean>> {

    public UserListTypeToken(ChatGroupDao dao) {
    }
}
