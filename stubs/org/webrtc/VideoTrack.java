// Stand-in for the WebRTC native library's org.webrtc.VideoTrack (libjingle Java API of 2015): it keeps
// the renderers it is shown in; no frames flow.
package org.webrtc;

import java.util.LinkedList;

public class VideoTrack extends MediaStreamTrack {
  private final LinkedList<VideoRenderer> renderers = new LinkedList<VideoRenderer>();

  VideoTrack(String id) {
    super(id);
  }

  public void addRenderer(VideoRenderer renderer) {
    renderers.add(renderer);
  }

  public void dispose() {
    renderers.clear();
  }
}
