/*
 * Volley error callback for a SkillTagAdapter request; it takes no action, so a failed request
 * shows nothing.
 */
package unnamed;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class ErrorIgnoringListener implements ErrorListener {
	final SkillTagAdapter owner;

	ErrorIgnoringListener(SkillTagAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {
	}
}
