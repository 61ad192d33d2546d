// Stand-in for the WebRTC native library's org.webrtc.VideoSource (libjingle Java API of 2015): the
// capturer delivers no frames, so there is nothing to stop or restart.
package org.webrtc;

public class VideoSource {
  public void stop() {
  }

  public void restart() {
  }

  public void dispose() {
  }
}
