/*
 * Tap handler for the memory list. It opens CommentAndReplyActivity for the tapped row and passes
 * that memory's discussId as the "discussId" extra.
 */
package com.evnelor.mpvideo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelor.mpvideo.bean.Memory;

class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MemoryActivity activity;
    
  ItemClickListener(MemoryActivity memoryactivity)
  {
    activity =memoryactivity;
  }

  public void onItemClick(AdapterView<?> adapterview, View view,     int i, long l)
  {
    Intent intent = new Intent(activity,
						CommentAndReplyActivity.class);
		// Position i indexes memoryList directly, because the adapter was built on that same list.
		intent.putExtra("discussId", ((Memory) activity.memoryList.get(i)).discussId);
		activity.startActivity(intent);
  }
}
