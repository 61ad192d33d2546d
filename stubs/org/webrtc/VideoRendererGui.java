// Stand-in for the WebRTC native library's org.webrtc.VideoRendererGui (libjingle Java API of 2015,
// with the app's setDrawParameter patch) without OpenGL: renderers keep their place in the view (in
// percent) and whether they draw; no frames are drawn and there is no EGL context to share.
package org.webrtc;

import android.opengl.GLSurfaceView;

public class VideoRendererGui {
  public static enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

  public static class YuvImageRenderer implements VideoRenderer.Callbacks {
    public int x;
    public int y;
    public int width;
    public int height;
    public ScalingType scalingType;
    public boolean mirror;
    public boolean hidden;
  }

  /** The callback runs once the view is attached, where the real one waits for its GL surface. */
  public static void setView(GLSurfaceView surface, Runnable eglContextReadyCallback) {
    if (eglContextReadyCallback != null) {
      surface.post(eglContextReadyCallback);
    }
  }

  public static Object getEGLContext() {
    return null;
  }

  public static YuvImageRenderer create(int x, int y, int width, int height, ScalingType scalingType,
      boolean mirror) {
    YuvImageRenderer renderer = new YuvImageRenderer();
    update(renderer, x, y, width, height, scalingType, mirror);
    return renderer;
  }

  public static void update(VideoRenderer.Callbacks renderer, int x, int y, int width, int height,
      ScalingType scalingType, boolean mirror) {
    if (x < 0 || x > 100 || y < 0 || y > 100 || width < 0 || width > 100 || height < 0 || height > 100
        || x + width > 100 || y + height > 100) {
      throw new RuntimeException("Incorrect window parameters.");
    }
    YuvImageRenderer yuv = (YuvImageRenderer) renderer;
    yuv.x = x;
    yuv.y = y;
    yuv.width = width;
    yuv.height = height;
    yuv.scalingType = scalingType;
    yuv.mirror = mirror;
  }

  /** hide stops (true) or resumes (false) drawing the renderer's frames. */
  public static void setDrawParameter(VideoRenderer.Callbacks renderer, boolean hide) {
    if (renderer instanceof YuvImageRenderer) {
      ((YuvImageRenderer) renderer).hidden = hide;
    }
  }
}
