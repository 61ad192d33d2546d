/*
 * Volley string request that sends roomName and mobile as form parameters; responses and errors go
 * to the listeners passed in.
 */
package unnamed;

import com.evnelor.xmpp.client.NotificationReceiver;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

public final class InviteRequest extends StringRequest {

    private final String roomName;
    private final String mobile;
    final NotificationReceiver receiver;

    public InviteRequest(NotificationReceiver receiver, int method, String url, Response.Listener listener, ErrorListener error, String roomName, String mobile) {
        // The method argument is not used; 1 is Volley's POST, so the getParams values are sent as
        // the body.
        super(1, url, listener, error);
        this.receiver = receiver;
        this.roomName = roomName;
        this.mobile = mobile;
    }

    @Override
    protected final Map<String, String> getParams() {
        HashMap hashMap = new HashMap<String, String>();
        hashMap.put("roomName", roomName);
        hashMap.put("mobile", mobile);
        return hashMap;
    }
}
