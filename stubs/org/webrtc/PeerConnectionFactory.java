// Stand-in for the WebRTC native library's org.webrtc.PeerConnectionFactory (libjingle Java API of
// 2015): there is no native part to load; sources and tracks are plain objects without media.
package org.webrtc;

public class PeerConnectionFactory {
  public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio,
      boolean initializeVideo, boolean videoCodecHwAcceleration, Object renderEGLContext) {
    return true;
  }

  public static void initializeFieldTrials(String fieldTrialsInitString) {
  }

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
      MediaConstraints constraints, PeerConnection.Observer observer) {
    return new PeerConnection(rtcConfig, observer);
  }

  public MediaStream createLocalMediaStream(String label) {
    return new MediaStream(label);
  }

  public AudioSource createAudioSource(MediaConstraints constraints) {
    return new AudioSource();
  }

  public AudioTrack createAudioTrack(String id, AudioSource source) {
    return new AudioTrack(id);
  }

  public VideoSource createVideoSource(VideoCapturer capturer, MediaConstraints constraints) {
    return new VideoSource();
  }

  public VideoTrack createVideoTrack(String id, VideoSource source) {
    return new VideoTrack(id);
  }

  public void dispose() {
  }
}
