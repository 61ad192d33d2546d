/*
 * Ties the camera's lifetime to the preview surface. When the surface is created, it opens a
 * camera if none is held, sets it up, attaches the surface and starts the preview. When the
 * surface is destroyed, it stops, releases and clears the camera, so the next creation opens a
 * fresh one. A size change only reapplies orientation.
 */
package unnamed;

import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.evnelor.camera.lib.camera.view.CameraView;

public final class CameraSurfaceCallback
  implements SurfaceHolder.Callback
{
  final CameraView cameraView;

  public CameraSurfaceCallback(CameraView cameraView)
  {
    this.cameraView = cameraView;
  }

  public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
    CameraView.applyOrientation(this.cameraView);
  }

  public final void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    try
    {
      if (CameraView.getCamera(this.cameraView) == null)
        CameraView.openCamera(this.cameraView);
      CameraView.setUpCamera(this.cameraView);
      CameraView.getCamera(this.cameraView).setPreviewDisplay(this.cameraView.getHolder());
    }
    catch (Exception localException)
    {
      Toast.makeText(this.cameraView.getContext(), "打开相机失败", 0).show();
      Log.e("CameraView", localException.getMessage());
      // Returning here skips startPreview, so a failed open or setup leaves no preview running.
      return;
    }
    CameraView.getCamera(this.cameraView).startPreview();
  }

  public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    this.cameraView.onViewDestroyed();
    if (CameraView.getCamera(this.cameraView) != null)
    {
      CameraView.getCamera(this.cameraView).stopPreview();
      CameraView.getCamera(this.cameraView).release();
      // Clearing the reference is what makes the next surfaceCreated open the camera again.
      CameraView.setCamera(this.cameraView, null);
    }
  }
}
