// Stand-in for the WebRTC native library's org.webrtc.VideoCapturer (libjingle Java API of 2015): a
// capturer without frames, for one of the cameras that VideoCapturerAndroid names.
package org.webrtc;

public class VideoCapturer {
  VideoCapturer() {
  }

  public static VideoCapturer create(String deviceName) {
    return VideoCapturerAndroid.create(deviceName, null);
  }
}
