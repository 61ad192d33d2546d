// Stand-in for the WebRTC native library's org.webrtc.PeerConnection (libjingle Java API of 2015),
// without media or network. createOffer and createAnswer write an SDP for the local streams and the
// constraints, the set methods follow the offer/answer states, the first local description gathers a
// host candidate per m-line, the first remote one brings the remote stream, and ICE connects once both
// descriptions are set and a remote candidate is added. Observers are called on the calling thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PeerConnection {
  public static enum IceGatheringState { NEW, GATHERING, COMPLETE }

  public static enum IceConnectionState {
    NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
  }

  public static enum SignalingState {
    STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
  }

  public static enum TcpCandidatePolicy { ENABLED, DISABLED }

  public static interface Observer {
    public void onSignalingChange(SignalingState newState);

    public void onIceConnectionChange(IceConnectionState newState);

    public void onIceGatheringChange(IceGatheringState newState);

    public void onIceCandidate(IceCandidate candidate);

    public void onAddStream(MediaStream stream);

    public void onRemoveStream(MediaStream stream);

    public void onDataChannel(DataChannel dataChannel);

    public void onRenegotiationNeeded();
  }

  public static class IceServer {
    public final String uri;
    public final String username;
    public final String password;

    public IceServer(String uri, String username, String password) {
      this.uri = uri;
      this.username = username;
      this.password = password;
    }
  }

  public static class RTCConfiguration {
    public List<IceServer> iceServers;
    public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

    public RTCConfiguration(List<IceServer> iceServers) {
      this.iceServers = iceServers;
    }
  }

  private static final Random RANDOM = new Random();

  private final RTCConfiguration config;
  private final Observer observer;
  private final List<MediaStream> localStreams = new ArrayList<MediaStream>();
  private final List<IceCandidate> remoteCandidates = new ArrayList<IceCandidate>();
  private final String iceCredentials = "a=ice-ufrag:" + Long.toString(RANDOM.nextLong() >>> 1, 36)
      + "\r\na=ice-pwd:" + Long.toString(RANDOM.nextLong() >>> 1, 36) + "\r\n";
  private SessionDescription localDescription;
  private SessionDescription remoteDescription;
  private SignalingState signalingState = SignalingState.STABLE;
  private IceConnectionState iceConnectionState = IceConnectionState.NEW;

  PeerConnection(RTCConfiguration config, Observer observer) {
    this.config = config;
    this.observer = observer;
  }

  public SessionDescription getLocalDescription() {
    return localDescription;
  }

  public SessionDescription getRemoteDescription() {
    return remoteDescription;
  }

  public IceConnectionState iceConnectionState() {
    return iceConnectionState;
  }

  public boolean addStream(MediaStream stream) {
    localStreams.add(stream);
    observer.onRenegotiationNeeded();
    return true;
  }

  public void removeStream(MediaStream stream) {
    if (localStreams.remove(stream)) {
      observer.onRenegotiationNeeded();
    }
  }

  /** Offers a medium that a local track sends or that OfferToReceiveAudio/Video asks for. */
  public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
    if (signalingState != SignalingState.STABLE && signalingState != SignalingState.HAVE_LOCAL_OFFER) {
      sdpObserver.onCreateFailure("CreateOffer called in state " + signalingState);
      return;
    }
    StringBuilder sdp = header();
    for (String kind : new String[] {"audio", "video"}) {
      String receive = null;
      for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
        if (pair.getKey().equalsIgnoreCase("OfferToReceive" + kind)) {
          receive = pair.getValue();
        }
      }
      boolean send = sends(kind);
      boolean recv = receive != null ? receive.equals("true") : send;
      if (send || recv) {
        appendMedia(sdp, kind, kind, send, recv);
      }
    }
    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
  }

  /** Answers each m-line of the remote offer, sending what it can receive and receiving what it sends. */
  public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
    if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
      sdpObserver.onCreateFailure("CreateAnswer called in state " + signalingState);
      return;
    }
    StringBuilder sdp = header();
    for (List<String> media : sections(remoteDescription.description)) {
      String kind = media.get(0).substring(2, media.get(0).indexOf(' '));
      appendMedia(sdp, kind, value(media, "a=mid:"), sends(kind) && (media.contains("a=sendrecv")
          || media.contains("a=recvonly")), media.contains("a=sendrecv") || media.contains("a=sendonly"));
    }
    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
  }

  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    boolean first = localDescription == null;
    if (!setDescription(sdpObserver, sdp, true)) {
      return;
    }
    if (first) {
      observer.onIceGatheringChange(IceGatheringState.GATHERING);
      List<List<String>> media = sections(sdp.description);
      for (int i = 0; i < media.size(); i++) {
        String mid = value(media.get(i), "a=mid:");
        int port = 49152 + RANDOM.nextInt(16384);
        observer.onIceCandidate(new IceCandidate(mid, i,
            "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0"));
        if (config.tcpCandidatePolicy == TcpCandidatePolicy.ENABLED) {
          observer.onIceCandidate(new IceCandidate(mid, i,
              "candidate:2 1 tcp 1518280447 127.0.0.1 " + port + " typ host tcptype passive generation 0"));
        }
      }
      observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }
    checkConnected();
  }

  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    boolean first = remoteDescription == null;
    if (!setDescription(sdpObserver, sdp, false)) {
      return;
    }
    if (first) {
      // Every msid in the remote description goes into one MediaStream, named after the first msid
      // seen. Only the first remote description is read, so onRemoveStream is never called. WebRTC
      // instead builds one stream per msid and adds or removes streams with each new remote
      // description.
      MediaStream stream = null;
      for (List<String> media : sections(sdp.description)) {
        for (String line : media) {
          int msid = line.indexOf(" msid:");
          if (line.startsWith("a=ssrc:") && msid > 0) {
            String[] ids = line.substring(msid + 6).split(" ");
            if (stream == null) {
              stream = new MediaStream(ids[0]);
            }
            if (media.get(0).startsWith("m=audio")) {
              stream.addTrack(new AudioTrack(ids[1]));
            } else {
              stream.addTrack(new VideoTrack(ids[1]));
            }
          }
        }
      }
      if (stream != null) {
        observer.onAddStream(stream);
      }
    }
    checkConnected();
  }

  /** Needs a remote description with the candidate's m-line; false otherwise. */
  public boolean addIceCandidate(IceCandidate candidate) {
    // Only the mid is matched, as plain text in the remote SDP; sdpMLineIndex and the candidate
    // line itself go unchecked. WebRTC can place a candidate by its m-line index and rejects a
    // candidate line it cannot parse.
    if (remoteDescription == null || signalingState == SignalingState.CLOSED
        || !remoteDescription.description.contains("a=mid:" + candidate.sdpMid + "\r\n")) {
      return false;
    }
    remoteCandidates.add(candidate);
    checkConnected();
    return true;
  }

  /** There is no media, so there are no statistics to gather. */
  public boolean getStats(StatsObserver observer, MediaStreamTrack track) {
    return false;
  }

  public void dispose() {
    if (signalingState != SignalingState.CLOSED) {
      // The local streams are only dropped from the list, not disposed. WebRTC's dispose also
      // disposes each local stream.
      localStreams.clear();
      setIceState(IceConnectionState.CLOSED);
      signalingState = SignalingState.CLOSED;
      observer.onSignalingChange(signalingState);
    }
  }

  private boolean setDescription(SdpObserver sdpObserver, SessionDescription sdp, boolean local) {
    SignalingState next = null;
    if (sdp.type == SessionDescription.Type.OFFER && (signalingState == SignalingState.STABLE
        || signalingState == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER))) {
      next = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
    } else if (sdp.type != SessionDescription.Type.OFFER
        && signalingState == (local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER)) {
      next = SignalingState.STABLE;
    }
    // Only the "v=0" prefix is checked here, whereas WebRTC parses the whole description and
    // reports a malformed one through onSetFailure.
    if (next == null || !sdp.description.startsWith("v=0")) {
      sdpObserver.onSetFailure("Called with " + sdp.type + " in state " + signalingState);
      return false;
    }
    if (local) {
      localDescription = sdp;
    } else {
      remoteDescription = sdp;
    }
    if (next != signalingState) {
      signalingState = next;
      observer.onSignalingChange(next);
    }
    sdpObserver.onSetSuccess();
    return true;
  }

  private void checkConnected() {
    if (iceConnectionState == IceConnectionState.NEW && localDescription != null
        && remoteDescription != null && !remoteCandidates.isEmpty()) {
      setIceState(IceConnectionState.CHECKING);
      setIceState(IceConnectionState.CONNECTED);
    }
  }

  private void setIceState(IceConnectionState state) {
    iceConnectionState = state;
    observer.onIceConnectionChange(state);
  }

  private boolean sends(String kind) {
    for (MediaStream stream : localStreams) {
      if (!(kind.equals("audio") ? stream.audioTracks : stream.videoTracks).isEmpty()) {
        return true;
      }
    }
    return false;
  }

  private StringBuilder header() {
    return new StringBuilder("v=0\r\no=- ").append(RANDOM.nextLong() >>> 1)
        .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
  }

  private void appendMedia(StringBuilder sdp, String kind, String mid, boolean send, boolean recv) {
    boolean audio = kind.equals("audio");
    sdp.append("m=").append(kind).append(audio ? " 9 UDP/TLS/RTP/SAVPF 111 103 0" : " 9 UDP/TLS/RTP/SAVPF 100 116 117")
        .append("\r\nc=IN IP4 0.0.0.0\r\n").append(iceCredentials).append("a=mid:").append(mid)
        .append("\r\na=").append(send ? (recv ? "sendrecv" : "sendonly") : (recv ? "recvonly" : "inactive"))
        .append("\r\na=rtcp-mux\r\n")
        .append(audio ? "a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10; useinbandfec=1\r\n"
            + "a=rtpmap:103 ISAC/16000\r\na=rtpmap:0 PCMU/8000\r\n"
            : "a=rtpmap:100 VP8/90000\r\na=rtpmap:116 red/90000\r\na=rtpmap:117 ulpfec/90000\r\n");
    if (send) {
      for (MediaStream stream : localStreams) {
        for (MediaStreamTrack track : audio ? stream.audioTracks : stream.videoTracks) {
          sdp.append("a=ssrc:").append(RANDOM.nextInt() >>> 1).append(" msid:").append(stream.label())
              .append(' ').append(track.id()).append("\r\n");
        }
      }
    }
  }

  /** The m-sections of an SDP, each as its lines from the m= line on. */
  private static List<List<String>> sections(String sdp) {
    List<List<String>> sections = new ArrayList<List<String>>();
    for (String line : sdp.split("\r\n")) {
      if (line.startsWith("m=")) {
        sections.add(new ArrayList<String>());
      }
      if (!sections.isEmpty()) {
        sections.get(sections.size() - 1).add(line);
      }
    }
    return sections;
  }

  private static String value(List<String> lines, String prefix) {
    for (String line : lines) {
      if (line.startsWith(prefix)) {
        return line.substring(prefix.length());
      }
    }
    return "";
  }
}
