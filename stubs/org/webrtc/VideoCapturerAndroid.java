// Stand-in for the WebRTC native library's org.webrtc.VideoCapturerAndroid (libjingle Java API of
// 2015): the device has a back and a front camera; capturers deliver no frames.
package org.webrtc;

import java.util.Arrays;
import java.util.List;

public class VideoCapturerAndroid extends VideoCapturer {
  private static final List<String> DEVICES = Arrays.asList(
      "Camera 0, Facing back, Orientation 90", "Camera 1, Facing front, Orientation 270");

  public static interface CameraEventsHandler {
  }

  public static interface CameraSwitchHandler {
    void onCameraSwitchDone(boolean isFrontCamera);
  }

  private int device;

  private VideoCapturerAndroid(int device) {
    this.device = device;
  }

  public static int getDeviceCount() {
    return DEVICES.size();
  }

  public static String getDeviceName(int index) {
    return index >= 0 && index < DEVICES.size() ? DEVICES.get(index) : null;
  }

  public static String getNameOfFrontFacingDevice() {
    return DEVICES.get(1);
  }

  /** A null or empty name opens the first camera; an unknown name gives null. */
  public static VideoCapturerAndroid create(String name, CameraEventsHandler eventsHandler) {
    int device = name == null || name.isEmpty() ? 0 : DEVICES.indexOf(name);
    return device < 0 ? null : new VideoCapturerAndroid(device);
  }

  public void switchCamera(CameraSwitchHandler switchHandler) {
    device = (device + 1) % DEVICES.size();
    if (switchHandler != null) {
      switchHandler.onCameraSwitchDone(DEVICES.get(device).contains("front"));
    }
  }
}
