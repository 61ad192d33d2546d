/*
 * Volley string request whose body is a form built from the room name and mobile number; the
 * response and any error go to the listeners passed in.
 */
package unnamed;

import com.evnelor.xmpp.client.NotificationDetailsActivity;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

/**
 * 提交roomName和mobile参数的POST请求
 */
public final class InviteRequest2 extends StringRequest {
    final NotificationDetailsActivity activity;

    private final String roomName;

    private final String mobile;

    public InviteRequest2(NotificationDetailsActivity activity, final int method, final String url, final Response.Listener listener, final ErrorListener errorListener, final String roomName,
                          final String mobile) {
        // Method code 1 is Volley's POST, so getParams supplies the form body.
        super(1, url, listener, errorListener);
        this.activity = activity;
        this.roomName = roomName;
        this.mobile = mobile;
    }

    @Override
    protected final Map<String, String> getParams() {
        // A new map is built on every call, and the keys roomName and mobile become the form field
        // names.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("roomName", roomName);
        hashMap.put("mobile", mobile);
        return hashMap;
    }
}
