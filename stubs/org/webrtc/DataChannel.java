// Stand-in for the WebRTC native library's org.webrtc.DataChannel (libjingle Java API of 2015). The
// stand-in opens no data channels.
package org.webrtc;

public class DataChannel {
  private final String label;

  DataChannel(String label) {
    this.label = label;
  }

  public String label() {
    return label;
  }
}
