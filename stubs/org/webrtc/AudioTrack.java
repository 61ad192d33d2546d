// Stand-in for the WebRTC native library's org.webrtc.AudioTrack (libjingle Java API of 2015).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
  AudioTrack(String id) {
    super(id);
  }
}
