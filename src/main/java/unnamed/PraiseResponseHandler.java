/*
 * Handles the server reply to a praise toggle. A failure posts message 1 so PraiseHandler shows
 * the failure toast. A successful reply leaves the screen as onClick already set it, and any JSON
 * parse error is caught and dropped.
 */
package unnamed;

import org.json.JSONObject;

final class PraiseResponseHandler extends TextResponseHandler {
	final PraiseClickListener2 owner;

	PraiseResponseHandler(PraiseClickListener2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onFailure(Throwable error, int _failedResponseCode, String _errorResponse) {
		super.onFailure(error, _failedResponseCode, _errorResponse);
		owner.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			String result = jsonObject.getString("state");
			if ("addPraise".equals(result)) {
				
			} else if ("canclePraise".equals(result)) {
				
			}
		} catch (Exception e) {
		}
	}
}
