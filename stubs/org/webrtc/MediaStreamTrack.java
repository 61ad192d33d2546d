// Stand-in for the WebRTC native library's org.webrtc.MediaStreamTrack (libjingle Java API of 2015):
// a track without media, with its id and enabled state.
package org.webrtc;

public class MediaStreamTrack {
  private final String id;
  private boolean enabled = true;

  MediaStreamTrack(String id) {
    this.id = id;
  }

  public String id() {
    return id;
  }

  public boolean enabled() {
    return enabled;
  }

  public boolean setEnabled(boolean enable) {
    enabled = enable;
    return true;
  }
}
