// Stand-in for the WebRTC native library's org.webrtc.AudioSource (libjingle Java API of 2015): no
// audio is recorded.
package org.webrtc;

public class AudioSource {
  public void dispose() {
  }
}
