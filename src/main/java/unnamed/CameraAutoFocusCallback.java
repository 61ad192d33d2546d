/*
 * Forwards the camera's auto-focus result to the container's focus view, calling its success
 * method when focus succeeded and its failure method otherwise.
 */
package unnamed;

import android.hardware.Camera;

import com.evnelor.camera.lib.camera.view.CameraContainer;

public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

	final CameraContainer container;
	
  public CameraAutoFocusCallback(CameraContainer container)
  {
    this.container=container;
  }
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		   if (success)
		      {
		    	   CameraContainer.getFocusView(container).onFocusSuccess();
		      }
		      else
		      {
		    	   CameraContainer.getFocusView(container).onFocusFailed();
		      }
		
	}

}
