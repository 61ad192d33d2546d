/*
 * Click handler that finishes the MemoryActivity it was built with whenever its view is tapped,
 * closing that screen.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final MemoryActivity activity;
  
  BackClickListener(MemoryActivity memoryactivity)
  {
    activity =memoryactivity;
  }

  public void onClick(View view)
  {
    activity.finish();
  }
}
