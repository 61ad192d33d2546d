/*
 * Hides the container's zoom seek bar. ZoomTouchListener posts this task two seconds after a pinch
 * ends, with the seek bar as the cancel token.
 */
package unnamed;

import android.view.View;

import com.evnelor.camera.lib.camera.view.CameraContainer;

final class FocusHideTask
  implements Runnable
{
  final ZoomTouchListener touchListener;

  FocusHideTask(ZoomTouchListener touchListener)
  {
    this.touchListener = touchListener;
  }

  public final void run()
  {
    CameraContainer.getZoomSeekBar(this.touchListener.cameraContainer).setVisibility(View.GONE);
  }
}
