/*
 * Applies network results to MemoryActivity on the main thread. Codes 1 and 21 show toasts and
 * code 20 refreshes the adapter. All three stop both the header and footer refresh indicators,
 * since either kind of pull may be in progress. Code 22 removes the deleted row.
 */
package com.evnelor.mpvideo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MemoryHandler
  extends Handler
{
  final MemoryActivity activity;
  
  MemoryHandler(MemoryActivity memoryactivity)
  {
	  activity = memoryactivity;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 1:
      Toast.makeText(activity.getApplicationContext(), "网络连接错误", 1000).show();
      activity.pulltorefresh_memory.onHeaderRefreshComplete();
      activity.pulltorefresh_memory.onFooterRefreshComplete();
      break;
    case 20:
      activity.adapter.notifyDataSetChanged();
      activity.pulltorefresh_memory.onHeaderRefreshComplete();
      activity.pulltorefresh_memory.onFooterRefreshComplete();
      break;
    case 21:
      Toast.makeText(activity.getApplicationContext(), "没有更多记忆了", 1000).show();
      activity.pulltorefresh_memory.onHeaderRefreshComplete();
      activity.pulltorefresh_memory.onFooterRefreshComplete();
      break;
    case 22:
      // remove(int) drops the row at currentPosition, the index saved at the long press, and the
      // adapter is then notified.
      activity.memoryList.remove(activity.currentPosition);
      activity.adapter.notifyDataSetChanged();
      break;
    }
  }
}
