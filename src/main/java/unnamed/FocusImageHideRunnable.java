/*
 * When run, sets the given focus image view to GONE, taking the focus indicator off screen until
 * it is shown again.
 */
package unnamed;

import android.view.View;

import com.evnelor.camera.lib.camera.view.FocusImageView;

public final class FocusImageHideRunnable
  implements Runnable
{
  final FocusImageView focusView;

  public FocusImageHideRunnable(FocusImageView focusView)
  {
    this.focusView = focusView;
  }

  public final void run()
  {
    this.focusView.setVisibility(View.GONE);
  }
}
