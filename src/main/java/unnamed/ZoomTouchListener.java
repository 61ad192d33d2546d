/*
 * Turns touches on the camera container into focus taps and pinch zoom. A one-finger tap focuses
 * the camera at the touch point and shows the focus image. A second finger shows the zoom seek bar
 * and enters pinch mode, in which changes in finger spacing step the camera zoom. Lifting the last
 * finger after a pinch schedules FocusHideTask to hide the bar two seconds later. The fields mode
 * and lastSpacing carry state from event to event.
 */
package unnamed;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evnelor.camera.lib.camera.view.CameraContainer;

public final class ZoomTouchListener
  implements View.OnTouchListener
{
  /**
   * Finger spacing in pixels at the last zoom step that was applied.
   */
  private float lastSpacing;
  // 1 while a second finger is down (pinch zoom), 0 otherwise
  private int mode;
  final CameraContainer cameraContainer;

  private ZoomTouchListener(CameraContainer container)
  {
    this.cameraContainer = container;
    this.mode = 0;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  public ZoomTouchListener(CameraContainer container, byte paramByte)
  {
    this(container);
  }

  /**
   * Distance between pointers 0 and 1, so the event must carry at least two pointers. Example: dx
   * 30 and dy 40 give 50.
   */
  private static float getFingerSpacing(MotionEvent paramMotionEvent)
  {
    float f1 = paramMotionEvent.getX(1) - paramMotionEvent.getX(0);
    float f2 = paramMotionEvent.getY(1) - paramMotionEvent.getY(0);
    return (float)Math.sqrt(f1 * f1 + f2 * f2);
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    int m = 0;
    // Masking with 0xFF drops the pointer index, leaving ACTION_DOWN (0), ACTION_UP (1),
    // ACTION_MOVE (2) or ACTION_POINTER_DOWN (5).
    switch (paramMotionEvent.getAction() & 0xFF)
    {
    case 0:
      this.mode = 0;
      break;
    case 1:
      // Only a gesture that never became a pinch focuses the camera; mode is reset to 0 on each
      // new first-finger down.
      if (this.mode != 1)
      {
        Point localPoint3 = new Point((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY());
        CameraContainer.getCameraView(this.cameraContainer).onFocus(localPoint3, CameraContainer.getFocusCallback(this.cameraContainer));
        CameraContainer.getFocusImageView(this.cameraContainer).startFocus(localPoint3);
        break;
      }
      // hide the zoom bar two seconds after the pinch ends
      CameraContainer.getHandler(this.cameraContainer).postAtTime(new FocusHideTask(this), CameraContainer.getZoomSeekBar(this.cameraContainer), SystemClock.uptimeMillis() + 2000L);
      break;
    case 2:
      if ((this.mode == 1) && (paramMotionEvent.getPointerCount() >= 2))
      {
        float f1 = getFingerSpacing(paramMotionEvent);
        // Each 10 pixels of spacing change is one zoom step, truncated toward zero. A change from
        // 200 to 235 gives +3, and from 200 to 175 gives -2.
        int k = (int)((f1 - this.lastSpacing) / 10.0F);
        // This test means k == 0. Changes under 10 pixels leave lastSpacing alone, so small moves
        // add up until they cross 10 pixels.
        if ((k <= 0) && (k >= 0))
          break;
        int i2 = k + CameraContainer.getCameraView(this.cameraContainer).getZoom();
        if (i2 > CameraContainer.getCameraView(this.cameraContainer).getMaxZoom())
          i2 = CameraContainer.getCameraView(this.cameraContainer).getMaxZoom();
        // Keeps the zoom between 0 and getMaxZoom; a negative sum falls back to m's starting value
        // of 0.
        if (i2 >= 0)
          m = i2;
        CameraContainer.getCameraView(this.cameraContainer).setZoom(m);
        CameraContainer.getZoomSeekBar(this.cameraContainer).setProgress(m);
        this.lastSpacing = f1;
      }
      break;
    case 5:
      if (CameraContainer.getZoomSeekBar(this.cameraContainer) != null)
      {
        // Cancels any pending hide, so the bar stays visible through a new pinch.
        CameraContainer.getHandler(this.cameraContainer).removeCallbacksAndMessages(CameraContainer.getZoomSeekBar(this.cameraContainer));
        CameraContainer.getZoomSeekBar(this.cameraContainer).setVisibility(View.VISIBLE);
        // ACTION_POINTER_UP is not handled, so mode stays 1 until the next ACTION_DOWN.
        this.mode = 1;
        this.lastSpacing = getFingerSpacing(paramMotionEvent);
      }
      break;
    default:
      break;
    }
    // Every event is consumed, so no view beneath receives these touches.
    return true;
  }
}
