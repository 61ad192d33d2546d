/*
 * Click handler attached to rl_memory_find in MemoryActivity. Its onClick does nothing, so taps
 * there have no effect.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class EmptyClickListener
  implements View.OnClickListener
{
  final MemoryActivity activity;
  
  EmptyClickListener(MemoryActivity memoryactivity)
  {
    activity =memoryactivity;
  }

  public void onClick(View v)
  {
  }
}
