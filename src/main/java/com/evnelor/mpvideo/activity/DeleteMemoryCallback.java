/*
 * Response handler for the delete request. Failure posts code 1 to the activity's handler, which
 * shows an error toast. Success posts code 22, which makes MemoryHandler remove the row at
 * currentPosition.
 */
package com.evnelor.mpvideo.activity;

import unnamed.TextResponseHandler;

class DeleteMemoryCallback extends TextResponseHandler
{
  final MemoryActivity activity;
    
  DeleteMemoryCallback(MemoryActivity memoryactivity)
  {
    activity =memoryactivity;
  }

  public void onFailure(Throwable error, int i, String message)
  {
    super.onFailure(error, i, message);
    activity.handler.sendEmptyMessage(1);
  }

  public void onSuccess(String response)
  {
    super.onSuccess(response);
    activity.handler.sendEmptyMessage(22);
  }
}
