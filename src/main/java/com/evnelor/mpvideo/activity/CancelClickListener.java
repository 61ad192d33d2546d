/*
 * Cancel button handler for the delete dialog. It only dismisses the dialog stored on the activity
 * and leaves both the list and the server untouched.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final ItemLongClickListener longClickListener;
  
  CancelClickListener(ItemLongClickListener itemlongclicklistener)
  {
    longClickListener =itemlongclicklistener;
  }

  public void onClick(View view)
  {
    longClickListener.activity.alertDialog.dismiss();
  }
}
