/*
 * Volley error listener that drops every error: there is no log, retry or UI change, so failed
 * requests pass silently.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

public final class EmptyErrorListener implements ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
