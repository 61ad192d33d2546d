// Stand-in for the WebRTC native library's org.webrtc.MediaStream (libjingle Java API of 2015).
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {
  public final LinkedList<AudioTrack> audioTracks = new LinkedList<AudioTrack>();
  public final LinkedList<VideoTrack> videoTracks = new LinkedList<VideoTrack>();
  private final String label;

  MediaStream(String label) {
    this.label = label;
  }

  public boolean addTrack(AudioTrack track) {
    return audioTracks.add(track);
  }

  public boolean addTrack(VideoTrack track) {
    return videoTracks.add(track);
  }

  /** Removes the tracks and frees them, as the native stream does. */
  public void dispose() {
    audioTracks.clear();
    while (!videoTracks.isEmpty()) {
      videoTracks.removeFirst().dispose();
    }
  }

  public String label() {
    return label;
  }

  @Override
  public String toString() {
    return "[" + label + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
  }
}
