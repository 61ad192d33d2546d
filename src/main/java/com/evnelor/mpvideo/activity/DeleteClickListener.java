/*
 * Confirm button handler for the delete dialog: it asks MemoryActivity to delete the long-pressed
 * row, then closes the dialog.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class DeleteClickListener
  implements View.OnClickListener
{
  final ItemLongClickListener longClickListener;
  
  DeleteClickListener(ItemLongClickListener itemlongclicklistener)
  {
    longClickListener =itemlongclicklistener;
  }

  public void onClick(View view)
  {
    // ItemLongClickListener set currentPosition when it opened the dialog. The list row itself is
    // removed later, once the server reports success.
    longClickListener.activity.removeMemory(longClickListener.activity.currentPosition);
    longClickListener.activity.alertDialog.dismiss();
  }
}
