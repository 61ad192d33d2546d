/*
 * Handles the bytes of a taken picture. It requires a save path, makes sure the container has a
 * photo saver, and decodes and saves the data into a bitmap. It then shows that bitmap in the
 * container's temporary image view with an animation, restarts the preview and passes the bitmap
 * to the take-picture listener if there is one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.evnelor.camera.lib.camera.view.CameraContainer;
import com.evnelor.mpvideo.R;

public final class CameraPictureCallback implements Camera.PictureCallback {

	final CameraContainer container;
	
	public CameraPictureCallback(CameraContainer container) {
		this.container=container;
	}
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// A missing save path is a hard error: the callback throws before anything is decoded or
		// saved.
		if (CameraContainer.getSavePath(container) == null)
		      throw new RuntimeException("mSavePath is null");
		    // The saver is created on first use and kept in the container for later shots.
		    if (CameraContainer.getPhotoSaver(container) == null)
		    {
		       CameraContainer.setPhotoSaver(container, new CameraPhotoSaver(container));
		    }
		    CameraPhotoSaver saver = CameraContainer.getPhotoSaver(container);
		    // Set on every shot, so the limit of 900 applies before each decode even when the
		    // saver is reused.
		    saver.maxSizeKb = 900;
		    Bitmap bitmap = CameraContainer.getPhotoSaver(container).decodeAndSave(data);
		    CameraContainer.getTempImageView(container).setListener(CameraContainer.getTakePictureListener(container));
		    CameraContainer.getTempImageView(container).setActive(false);
		    CameraContainer.getTempImageView(container).setImageBitmap(bitmap);
		    CameraContainer.getTempImageView(container).playAnimation(R.anim.tempview_show);
		    // The camera preview stops once a picture is taken, so it is started again here.
		    camera.startPreview();
		    // The listener may be null; it is also handed to the temporary view above, whether
		    // null or not.
		    if (CameraContainer.getTakePictureListener(container) != null)
		    {
		      CameraContainer.getTakePictureListener(container).onTakePictureEnd(bitmap);
		    }
		
	}

}
