/*
 * Passes device orientation readings on to the camera view. Each new angle is stored on the view
 * and orientation is reapplied, but only when the reading differs from the stored one.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import com.evnelor.camera.lib.camera.view.CameraView;

public final class CameraOrientationListener extends OrientationEventListener
{
  final CameraView cameraView;

  public CameraOrientationListener(CameraView cameraView, Context context)
  {
    super(context);
    this.cameraView = cameraView;
  }

  public final void onOrientationChanged(int paramInt)
  {
    // An unchanged reading returns at once, so a stream of equal angles never triggers a reapply.
    if (paramInt != CameraView.getOrientation(this.cameraView))
    {
      CameraView.setOrientation(this.cameraView, paramInt);
      CameraView.applyOrientation(this.cameraView);
    }
  }
}
