/*
 * Volley string request sent as POST (method code 1) to the given URL with one form field,
 * "mobile". getParams runs when the body is built, so the value is read from the preferences at
 * that moment; a fixed default is used when none is stored. Replies and failures go to the
 * listeners passed in.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

public final class MobileParamRequest extends StringRequest {
    private final SharedPreferences preferences;

    public MobileParamRequest(int i, String url, Response.Listener responseListener, ErrorListener errorListener, SharedPreferences sharedPreferences) {
        super(1, url, responseListener, errorListener);
        this.preferences = sharedPreferences;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", this.preferences.getString("mobile", "13000000000"));
        return hashMap;
    }
}
