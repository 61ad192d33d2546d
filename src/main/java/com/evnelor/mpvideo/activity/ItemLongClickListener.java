/*
 * Long-press handler for the memory list that opens a delete confirmation dialog for the pressed
 * row.
 */
package com.evnelor.mpvideo.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.evnelor.mpvideo.R;

class ItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MemoryActivity activity;
  
  ItemLongClickListener(MemoryActivity memoryactivity)
  {
    activity =memoryactivity;
  }

  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The row index is stored on the activity so the delete request and MemoryHandler can find the
    // row to remove.
    activity.currentPosition = position;
    activity.alertDialog = new AlertDialog.Builder(activity).create();
    // The dialog is shown before setContentView because an AlertDialog installs its own content
    // when shown, which would replace a custom layout set earlier.
    activity.alertDialog.show();
    activity.alertDialog.getWindow().setContentView(R.layout.dialog_delete);
    activity.alertDialog.getWindow().findViewById(R.id.bt_delete_cancel).setOnClickListener(new CancelClickListener(this));
    activity.alertDialog.getWindow().findViewById(R.id.bt_delete_ok).setOnClickListener(new DeleteClickListener(this));
    // Returning true consumes the long press, so no item click follows it.
    return true;
  }
}
