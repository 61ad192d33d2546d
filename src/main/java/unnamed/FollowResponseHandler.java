/*
 * Handles the reply to a follow request. Success posts message 23 to the adapter's handler, so the
 * button label changes on that handler's thread; failure only runs the base handling and shows
 * nothing.
 */
package unnamed;

final class FollowResponseHandler extends TextResponseHandler {
	final PraiseAdapter owner;

	FollowResponseHandler(PraiseAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onFailure(Throwable error, int _failedResponseCode, String _errorResponse) {
		super.onFailure(error, _failedResponseCode, _errorResponse);
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		owner.handler.sendEmptyMessage(23);
	}
}
