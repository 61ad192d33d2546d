// Stand-in for the WebRTC native library's org.webrtc.VideoRenderer (libjingle Java API of 2015): it
// ties a track to the callbacks that would draw its frames; no frames flow.
package org.webrtc;

public class VideoRenderer {
  public static interface Callbacks {
  }

  final Callbacks callbacks;

  public VideoRenderer(Callbacks callbacks) {
    this.callbacks = callbacks;
  }
}
