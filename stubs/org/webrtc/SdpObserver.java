// Stand-in for the WebRTC native library's org.webrtc.SdpObserver (libjingle Java API of 2015).
package org.webrtc;

public interface SdpObserver {
  public void onCreateSuccess(SessionDescription sdp);

  public void onSetSuccess();

  public void onCreateFailure(String error);

  public void onSetFailure(String error);
}
