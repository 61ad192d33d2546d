package unnamed;

import com.evnelor.xmpp.client.NotificationReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Invite request whose form body carries the room name and mobile number.
 */
public final class InviteRequest extends FormRequest {

    private final String roomName;
    private final String mobile;
    final NotificationReceiver receiver;

    public InviteRequest(NotificationReceiver receiver, int method, String url, ResponseListener listener, ErrorListener error, String roomName, String mobile) {
        // The method passed to super is always 1; the method argument is not forwarded.
        super(1, url, listener, error);
        this.receiver = receiver;
        this.roomName = roomName;
        this.mobile = mobile;
    }

    @Override
    protected final Map<String, String> getParams() {
        // A null roomName or mobile is put into the map unchanged.
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("roomName", roomName);
        hashMap.put("mobile", mobile);
        return hashMap;
    }
}
