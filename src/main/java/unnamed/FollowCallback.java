/*
 * Handles the response to the follow request. A body exactly equal to {"state":"success"} sends
 * message 182 to the listener's handler; a failure is only passed to the parent class.
 */
package unnamed;

final class FollowCallback extends TextResponseHandler
{
  final FollowClickListener listener;

  FollowCallback(FollowClickListener listener)
  {
    this.listener = listener;
  }

  public final void onFailure(Throwable paramThrowable, int paramInt, String paramString)
  {
    super.onFailure(paramThrowable, paramInt, paramString);
  }

  public final void onSuccess(String paramString)
  {
    super.onSuccess(paramString);
    // This is an exact string match, so a body with extra whitespace or extra fields counts as no
    // success.
    if ("{\"state\":\"success\"}".equals(paramString))
      this.listener.handler.sendEmptyMessage(182);
  }
}
