/*
 * Handles a load-more reply. Unlike the first-page callback, it keeps the existing rows and
 * appends each parsed Memory, then posts code 20. It posts code 21 when the page is empty or
 * unparseable, and a network failure posts code 1.
 */
package com.evnelor.mpvideo.activity;

import com.evnelor.mpvideo.bean.Memory;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.TextResponseHandler;

class MemoryMoreCallback extends TextResponseHandler
{
  final MemoryActivity activity;
    
  MemoryMoreCallback(MemoryActivity memoryactivity)
  {
	  activity = memoryactivity;
  }

  public void onFailure(Throwable error, int i, String message)
  {
    super.onFailure(error, i, message);
    activity.handler.sendEmptyMessage(1);
  }

  public void onSuccess(String response)
  {
    super.onSuccess(response);
    try
    {
      JSONArray array = new JSONArray(response);
      // An empty array posts code 21, which shows the "no more" toast.
      if (array.length() != 0)
      {
        for (int i = 0;i < array.length();i++)
        {
          String str = array.getJSONObject(i).toString();
          activity.currentMemory = ((Memory)activity.gson.fromJson(str, Memory.class));
          // Rows are appended from the network callback. The adapter learns of them only when
          // MemoryHandler handles code 20.
          activity.memoryList.add(activity.currentMemory);
        }
        activity.handler.sendEmptyMessage(20);
        return;
      }
      activity.handler.sendEmptyMessage(21);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      activity.handler.sendEmptyMessage(21);
    }
  }
}
