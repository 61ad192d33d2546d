/*
 * Parses a Volley string response as JSON and shows its "isAward" field in the given TextView. The
 * value "10" is replaced by a fixed message. An empty value or the literal text "null" leaves the
 * view unchanged. Bad JSON or a missing key is caught, and the view is also left unchanged.
 */
package unnamed;

import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public final class AwardTextResponseListener implements Response.Listener {
    private final TextView textView;

    public AwardTextResponseListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onResponse(Object obj) {
        // The cast assumes a String response, as a StringRequest delivers.
        String str = (String) obj;
        try {
            String string = new JSONObject(str).getString("isAward");
            if (string != null && !string.equals("") && !string.equals("null")) {
                if (string.equals("10")) {
                    this.textView.setText("攒攒运气下次再来吧");
                } else {
                    this.textView.setText(string);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
