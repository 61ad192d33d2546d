/*
 * Builds one local media stream, with an audio track and a camera video track each added only when
 * enabled and constrained, and manages a list of PeerCall objects, one PeerConnection per remote
 * id, all carrying that same stream. Callers create a call with createPeerCall, then drive offers,
 * answers, remote descriptions and ICE candidates by id; most of these steps are posted to a
 * main-thread Handler, and offer and answer creation is spaced out by a growing delay. Each
 * PeerCall holds remote candidates in a queue until its descriptions settle, adds bitrate
 * parameters to incoming SDP, and forwards local SDP, candidates, ICE state and errors to the
 * PeerConnectionEvents listener on the main thread. Candidates for ids with no call yet wait in a
 * shared list and are replayed once that call's remote description is set. close releases
 * everything on the main thread, disposing the factory last.
 */
package com.evnelor.multivideo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioSource;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaConstraints.KeyValuePair;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class PeerConnectionClient {
	public static final String AUDIO_TRACK_ID = "ARDAMSa0";
	private static final String AUDIO_CODEC_OPUS = "opus";
	public static final String VIDEO_TRACK_ID = "ARDAMSv0";
	private static final String TAG = "PeerConnectionClient";
	private static final String VIDEO_CODEC_VP8 = "VP8";
	private static final String AUDIO_CODEC_PARAM_BITRATE = "maxaveragebitrate";
	private static final String VIDEO_CODEC_PARAM_START_BITRATE = "x-google-start-bitrate";

	/**
	 * Bound to the main looper, so every posted runnable and every events callback runs one at a
	 * time on the main thread, in post order.
	 */
	final Handler uiHandler;
	/**
	 * Calls are only ever appended, or cleared all at once in close, so an index returned by
	 * createPeerCall stays valid until close; createPeerCall and the posted runnables lock this
	 * list, but findTargetCall and getStats read it without the lock.
	 */
	public ArrayList<PeerCall> peerCalls;
	final PeerConnectionEvents events;
	final MediaConstraints sdpMediaConstraints;
	PeerConnectionFactory factory;
	private MediaConstraints pcConstraints;
	/**
	 * Static, so every instance shares one stream; close sets it to null, and PeerCall.dispose
	 * reads it to detach the stream from its connection.
	 */
	static MediaStream mediaStream = null;

	private final VideoRenderer.Callbacks localRender;
	private VideoSource videoSource;
	/**
	 * Set by stopVideoSource so that startVideoSource restarts the source only after an explicit
	 * stop.
	 */
	private boolean videoSourceStopped;
	private int numberOfCameras;
	private VideoCapturerAndroid videoCapturer = null;

	private MediaConstraints videoConstraints;
	private WebSocketRTCClient.SignalingParameters signalingParameters;

	private boolean useFrontFacingCamera = true;
	private boolean receiveAudio = true;
	private boolean receiveVideo = true;
	private boolean hasAudio = true;
	private boolean hasVideo = true;

	private AudioSource audioSource;

	/**
	 * VP8 start bitrate in kbps; setRemoteDescription writes it into remote SDP only when it is
	 * greater than zero.
	 */
	int startBitrate;

	/**
	 * Delay for the next queued offer or answer: each request adds 1000 ms and its runnable
	 * subtracts 1000 ms when it runs, so three back-to-back requests run at 0, 1000 and 2000 ms,
	 * and the value returns to 0 once all have run.
	 */
	long delayMillis = 0;
	/**
	 * Holds candidates whose call id is not yet known; close sets it to null, after which
	 * addRemoteIceCandidate drops candidates for unknown ids.
	 */
	ArrayList<IceCandidateInfo> unknownRemoteCandidates = null;
	/**
	 * Static delay shared by every call's onAddStream; it cycles through 0, 100 and 200 ms.
	 */
	public static int delayTime = 0;

	/**
	 * Only calls created later with createPeerCall use the stream built here, and every call gets
	 * the same stream instance.
	 */
	public PeerConnectionClient(VideoRenderer.Callbacks localRender,
			WebSocketRTCClient.SignalingParameters signalingParameters,
			final PeerConnectionEvents events,
			final int startBitrate,
			final boolean useFrontFacingCamera,
			final boolean receiveAudio,
			final boolean receiveVideo,
			final boolean hasAudio,
			final boolean hasVideo) {

		this.localRender = localRender;
		this.signalingParameters = signalingParameters;
		this.events = events;
		this.startBitrate = startBitrate;
		this.useFrontFacingCamera = useFrontFacingCamera;
		this.receiveAudio = receiveAudio;
		this.receiveVideo = receiveVideo;
		this.hasAudio = hasAudio;
		this.hasVideo = hasVideo;

		this.uiHandler = new Handler(Looper.getMainLooper());
		this.unknownRemoteCandidates = new ArrayList<IceCandidateInfo>();

		// These receive flags are passed to every PeerCall's createOffer and createAnswer.
		sdpMediaConstraints = new MediaConstraints();
		sdpMediaConstraints.mandatory
				.add(new KeyValuePair("OfferToReceiveAudio", receiveAudio ? "true" : "false"));
		sdpMediaConstraints.mandatory
				.add(new KeyValuePair("OfferToReceiveVideo", receiveVideo ? "true" : "false"));
		videoConstraints = signalingParameters.videoConstraints;

		factory = new PeerConnectionFactory();
		pcConstraints = signalingParameters.pcConstraints;
		// pcConstraints refers to the same object held by signalingParameters, so this option is
		// appended to that shared object, once per construction.
		pcConstraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));

		peerCalls = new ArrayList<PeerCall>();

		// 创建媒体流
		mediaStream = factory.createLocalMediaStream("ARDAMS");

		// Audio needs both audio constraints and hasAudio; if the factory returns no source, the
		// stream simply carries no audio track.
		if ((signalingParameters.audioConstraints != null) && hasAudio) {
			audioSource = factory.createAudioSource(signalingParameters.audioConstraints);

			if (audioSource != null) {
				// 设置音轨
				mediaStream.addTrack(factory.createAudioTrack(AUDIO_TRACK_ID, audioSource));
			}
		}

		// Video needs both constraints and hasVideo, and createVideoTrack also returns null when
		// there is no local renderer or the camera cannot be opened, leaving the stream with audio
		// only.
		if ((videoConstraints != null) && hasVideo) {
			VideoTrack videoTrack = createVideoTrack(useFrontFacingCamera);

			if (videoTrack != null) {
				// 设置视轨
				mediaStream.addTrack(videoTrack);
			}
		}
	}

	/**
	 * Does not throw or return early: a false condition only reports an error with a null id, and
	 * the caller carries on.
	 */
	final void abortUnless(boolean condition, String errorMessage) {
		if (!condition)
			reportError(null, errorMessage);
	}

	/**
	 * Opens device 0 unless more than one camera exists and a front-facing device name is
	 * available, in which case that device is used; the boolean argument plays no part in this
	 * choice. Returns null when localRender is null.
	 */
	private VideoTrack createVideoTrack(boolean useFrontFacingCamera) {
		VideoTrack localVideoTrack = null;
		if (localRender != null) {
			numberOfCameras = VideoCapturerAndroid.getDeviceCount();

			String deviceName = VideoCapturerAndroid.getDeviceName(0);
			String frontFacingDevice = VideoCapturerAndroid.getNameOfFrontFacingDevice();
			if ((numberOfCameras > 1) && (frontFacingDevice != null)) {
				deviceName = frontFacingDevice;
			}

			Log.d(TAG, "Opening camera: " + deviceName);
			// 获取视频捕获器 VideoCapturerAndroid
			videoCapturer = VideoCapturerAndroid.create(deviceName, null);

			// A null capturer is reported with error id E0001, and the method returns null so the
			// constructor adds no video track.
			if (videoCapturer == null) {
				String errMsg = "摄像头被占用或禁止，无法进行视频通话，请重新运行多视应用并允许打开摄像头或者重新启动机器。";
				reportError("E0001", errMsg);
				return null;
			}

			// Stops any earlier source before a new one replaces it in the field.
			if (videoSource != null)
				videoSource.stop();

			// 媒体约束条件
			videoSource = factory.createVideoSource(videoCapturer, videoConstraints);
			localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
			localVideoTrack.addRenderer(new VideoRenderer(localRender));
		}

		return localVideoTrack;
	}

	/**
	 * Tries device names in a fixed order: both facings in the preferred order, ids 0 and 1, and
	 * four orientations, up to 16 names in all. With front preferred, the first name is "Camera 0,
	 * Facing front, Orientation 0" and the second uses orientation 90; the first capturer that is
	 * not null is returned.
	 */
	private VideoCapturer getVideoCapturer(boolean useFrontFacingCamera) {
		String[] facings = {"front", "back"};
		if (!useFrontFacingCamera) {
			facings[0] = "back";
			facings[1] = "front";
		}
		for (String facingStr : facings)
			for (int id : new int[] {0, 1}) {
				for (int orientation : new int[] {0, 90, 180, 270}) {
					String deviceName = "Camera " + id + ", Facing " + facingStr
							+ ", Orientation " + orientation;
					VideoCapturer capturer = VideoCapturer.create(deviceName);
					if (capturer != null) {
						Log.d(TAG, "Using camera: " + deviceName);
						return capturer;
					}
				}
			}
		reportError(null, "Failed to open capturer");
		return null;
	}

	/**
	 * Moves the codec's payload type to the front of the format list on the matching m= line. For
	 * example, "m=video 9 RTP/SAVPF 100 101 116" with a VP8 rtpmap of 101 becomes "m=video 9
	 * RTP/SAVPF 101 100 116".
	 */
	private static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
		String[] sdpLines = sdpDescription.split("\r\n");

		String mediaDescription = "m=video ";
		if (isAudio) {
			mediaDescription = "m=audio ";
		}
		int mLineIndex = -1;
		String codecRtpMap = null;
		// Matches a codec name followed by one or more "/digits" groups, such as "a=rtpmap:111
		// opus/48000/2", and captures the payload number.
		String regex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
		Pattern codecPattern = Pattern.compile(regex);

		int j = 0;
		int k = sdpLines.length;
		while (j < k) {
			// The scan stops once both an m= line and an rtpmap have been seen; until then, each
			// later matching m= line replaces the stored index.
			if ((mLineIndex != -1) && (codecRtpMap != null))
				break;
			if (sdpLines[j].startsWith(mediaDescription)) {
				mLineIndex = j;
			} else {
				Matcher codecMatcher = codecPattern.matcher(sdpLines[j]);
				if (codecMatcher.matches()) {
					codecRtpMap = codecMatcher.group(1);
				}
			}
			j++;
		}
		if (mLineIndex == -1) {
			Log.w(TAG, "No " + mediaDescription + " line, so can't prefer " + codec);
			return sdpDescription;
		}
		if (codecRtpMap == null) {
			Log.w(TAG, "No rtpmap for " + codec);
			return sdpDescription;
		}
		Log.d(TAG,
				"Found " + codec + " rtpmap " + codecRtpMap + ", prefer at "
						+ sdpLines[mLineIndex]);

		String[] mimeTypeStrArray = sdpLines[mLineIndex].split(" ");
		StringBuilder newMimeType = new StringBuilder();
		// Only rewrites when at least one payload type follows the first three fields; otherwise
		// the error is logged and the line is left unchanged.
		if (mimeTypeStrArray.length > 3) {
			newMimeType.append(mimeTypeStrArray[0]).append(" ");
			newMimeType.append(mimeTypeStrArray[1]).append(" ");
			newMimeType.append(mimeTypeStrArray[2]).append(" ")
					.append(codecRtpMap);
			for (int j1 = 3; j1 < mimeTypeStrArray.length; j1++) {
				String part = mimeTypeStrArray[j1];
				if (part.equals(codecRtpMap))
					continue;
				newMimeType.append(" ").append(part);
			}
			sdpLines[mLineIndex] = newMimeType.toString();
			Log.d(TAG, "Change media description: " + sdpLines[mLineIndex]);
		} else {
			Log.e(TAG, "Wrong SDP media description format: " + sdpLines[mLineIndex]);
		}
		// Lines are joined back with CRLF, so the result always ends in CRLF even if the input did
		// not.
		StringBuilder result = new StringBuilder();
		int i = sdpLines.length;
		j = 0;
		String newsdpDescription = null;
		while (j < i) {
			result.append(sdpLines[j]).append("\r\n");
			j++;
		}
		newsdpDescription = result.toString();
		return newsdpDescription;
	}

	/**
	 * Same reordering as preferCodec, fixed to the ISAC/16000 payload on the m=audio line, but
	 * without a length check on the m= line.
	 */
	private static String preferISAC(String sdpDescription) {
		String[] sdpLines = sdpDescription.split("\r\n");
		int mLineIndex = -1;
		String isac16kRtpMap = null;
		String newsdpDescription = null;
		String regex = "^a=rtpmap:(\\d+) ISAC/16000[\r]?$";
		Pattern isac16kPattern = Pattern.compile(regex);
		int j = 0;
		int k = sdpLines.length;
		while (j < k) {
			if ((mLineIndex != -1) && (isac16kRtpMap != null))
				break;
			if (sdpLines[j].startsWith("m=audio ")) {
				mLineIndex = j;
			} else {
				Matcher isac16kMatcher = isac16kPattern.matcher(sdpLines[j]);
				if (isac16kMatcher.matches()) {
					isac16kRtpMap = isac16kMatcher.group(1);
				}
			}
			j++;
		}
		if (mLineIndex == -1) {
			Log.d(TAG, "No m=audio line, so can't prefer iSAC");
			return sdpDescription;
		}
		if (isac16kRtpMap == null) {
			Log.d(TAG, "No ISAC/16000 line, so can't prefer iSAC");
			return sdpDescription;
		}
		String[] origLineParts = sdpLines[mLineIndex].split(" ");
		StringBuilder newMLine = new StringBuilder();
		newMLine.append(origLineParts[0]).append(" ");
		newMLine.append(origLineParts[1]).append(" ");
		newMLine.append(origLineParts[2]).append(" ")
				.append(isac16kRtpMap);
		for (int j1 = 3; j1 < origLineParts.length; j1++) {
			String part = origLineParts[j1];
			if (part.equals(isac16kRtpMap))
				continue;
			newMLine.append(" ").append(part);
		}
		sdpLines[mLineIndex] = newMLine.toString();
		StringBuilder result = new StringBuilder();
		int m = sdpLines.length;
		int i = 0;
		while (i < m) {
			result.append(sdpLines[i]).append("\r\n");
			i++;
		}
		newsdpDescription = result.toString();
		return newsdpDescription;
	}

	/**
	 * Logs at once but delivers to the listener on the main thread; id is null for errors not tied
	 * to one call.
	 */
	final void reportError(String id, final String errorMessage) {
		final String fid = id;
		Log.e(TAG, "Peerconnection error: " + errorMessage);
		this.uiHandler.post(new Runnable()
		{
			public void run() {
				events.onPeerConnectionError(fid, errorMessage);
			}
		});
	}

	/**
	 * Inserts a new fmtp line right after the first VP8/90000 rtpmap, whether or not one already
	 * exists. With payload 100 and 300 kbps the inserted line is "a=fmtp:100
	 * x-google-start-bitrate=300 x-google-min-bitrate=120 x-google-max-bitrate=320".
	 */
	private static String setStartBitrate(String SdpDescription, int bitrateKbps) {
		String[] sdpLines = SdpDescription.split("\r\n");
		int vpLineIndex = -1;
		String vpCodecRtpMap = null;
		String newsdpDescription = null;

		String vpPattern = "^a=rtpmap:(\\d+) VP8/90000[\r]?$";
		Pattern vpCodecPattern = Pattern.compile(vpPattern);

		int j = 0;
		int k = sdpLines.length;
		while (j < k) {
			Matcher vpCodecMatcher = vpCodecPattern.matcher(sdpLines[j]);
			if (vpCodecMatcher.matches()) {
				vpCodecRtpMap = vpCodecMatcher.group(1);
				vpLineIndex = j;
				break;
			}
			j++;
		}

		if (vpCodecRtpMap == null) {
			Log.e(TAG, "No rtpmap for VP8 codec");
			return SdpDescription;
		}

		StringBuilder result = new StringBuilder();
		int i = 0;
		int m = sdpLines.length;
		while (i < m) {
			result.append(sdpLines[i]).append("\r\n");
			if (i == vpLineIndex) {
				String bitrateSet = "a=fmtp:" + vpCodecRtpMap + " " + "x-google-start-bitrate"
						+ "=" + bitrateKbps + " " + "x-google-min-bitrate" + "=" + 120 + " "
						+ "x-google-max-bitrate" + "=" + 320;
				result.append(bitrateSet).append("\r\n");
			}
			i++;
		}
		newsdpDescription = result.toString();
		return newsdpDescription;
	}

	/**
	 * mediaType true means video, where the value goes into x-google-start-bitrate in kbps; false
	 * means audio, where it becomes maxaveragebitrate in bits per second, so 32 becomes 32000. The
	 * payload type comes from the first matching rtpmap line.
	 */
	static String setStartBitrate(String codecName, boolean mediaType, String SdpDescription,
			int bitrateKbps) {
		String lines[] = SdpDescription.split("\r\n");
		int mediaLineIndex = -1;
		int codecLineIndex = -1;
		// Starts as the input so that a missing codec returns the SDP unchanged.
		String newDescription = SdpDescription;
		String codecPayLoadType = null;

		String codecPattern = "^a=rtpmap:(\\d+) " + codecName + "(/\\d+)+[\r]?$";
		Pattern codecPatternMatcher = Pattern.compile(codecPattern);

		for (int i = 0; i < lines.length; i++) {
			Matcher codecMatcher = codecPatternMatcher.matcher(lines[i]);
			if (codecMatcher.matches()) {
				codecPayLoadType = codecMatcher.group(1);
				codecLineIndex = i;
				break;
			}
		}

		if (codecPayLoadType == null) {
			Log.w(TAG, "No rtpmap for " + codecName + " codec");
			return newDescription;
		} else {
			Log.d(TAG,
					"Found " + codecName + " rtpmap " + codecPayLoadType + " at "
							+ lines[codecLineIndex]);
		}

		// Only an fmtp line whose first parameter has the form name=number counts; an fmtp line
		// for this payload that starts otherwise is treated as absent, and a second fmtp line is
		// added below.
		String fmtpPattern = "^a=fmtp:" + codecPayLoadType + " \\w+=\\d+.*[\r]?$";
		Pattern fmtpPatternMatcher = Pattern.compile(fmtpPattern);
		boolean foundfmtpLine = false;

		for (int j = 0; j < lines.length; j++) {
			Matcher fmtpMatcher = fmtpPatternMatcher.matcher(lines[j]);
			if (fmtpMatcher.matches()) {
				Log.d(TAG, "Found " + codecName + " " + lines[j]);
				if (mediaType) {
					// Appends to the existing parameters, for example "a=fmtp:111
					// minptime=10;useinbandfec=1" becomes "a=fmtp:111 minptime=10;useinbandfec=1;
					// maxaveragebitrate=32000".
					lines[j] += "; " + VIDEO_CODEC_PARAM_START_BITRATE + "=" + bitrateKbps;
				} else {
					lines[j] += "; " + AUDIO_CODEC_PARAM_BITRATE + "=" + (bitrateKbps * 1000);
				}
				Log.d(TAG, "Update remote SDP line: " + lines[j]);
				foundfmtpLine = true;
				break;
			}
		}

		StringBuilder result = new StringBuilder();
		for (int i = 0; i < lines.length; i++) {
			result.append(lines[i]).append("\r\n");
			// When no fmtp line was found, a new one is placed directly after the codec's rtpmap
			// line.
			if (!foundfmtpLine && i == codecLineIndex) {
				String bitrateSet;
				if (mediaType) {
					bitrateSet = "a=fmtp:" + codecPayLoadType + " " + VIDEO_CODEC_PARAM_START_BITRATE
							+ "=" + bitrateKbps;
				} else {
					bitrateSet = "a=fmtp:" + codecPayLoadType + " " + AUDIO_CODEC_PARAM_BITRATE
							+ "=" + (bitrateKbps * 1000);
				}
				Log.d(TAG, "Add remote SDP line: " + bitrateSet);
				result.append(bitrateSet).append("\r\n");
			}
		}
		newDescription = result.toString();
		return newDescription;
	}

	/**
	 * The index lookup runs without the list lock; it only decides whether to buffer the candidate
	 * or post it.
	 */
	public void addRemoteIceCandidate(final String mid, final IceCandidate candidate) {
		int callIndex = findTargetCall(mid);

		if (callIndex == -1) {
			// 缓存unknown remote ICE Candidates
			IceCandidateInfo newCandidate = new IceCandidateInfo(mid, candidate);
			// Read once into a local because close may set the field to null on the main thread.
			ArrayList<IceCandidateInfo> pending = unknownRemoteCandidates;
			if (pending != null) {
				synchronized (pending) {
					pending.add(newCandidate);
				}
			}
		} else {
			if (callIndex < this.peerCalls.size()) {
				// The target is looked up again by id under the lock on the main thread, and
				// PeerCall.addIceCandidate may still queue the candidate until its descriptions
				// are set.
				uiHandler.post(new Runnable() {

					public void run() {
						try {
							synchronized (peerCalls) {
								for (int i = 0; i < peerCalls.size(); i++) {
									if (peerCalls.get(i).getId().equals(mid)) {
										peerCalls.get(i).addIceCandidate(candidate);
										break;
									}
								}
							}
						} catch (Exception e) {
							Log.e(TAG, "addRemoteIceCandidate error:" + e.toString());
						}
					}
				});
			}

		}
	}

	/**
	 * The flag goes straight to setEnabled, so true enables every audio track in the shared stream
	 * and false disables them; applyVideoMute does the same for video tracks.
	 */
	public void applyAudioMute(final boolean isMute) {
		if (mediaStream != null) {
			int i = 0;
			int j = mediaStream.audioTracks.size();
			while (i < j) {
				mediaStream.audioTracks.get(i).setEnabled(isMute);
				++i;
			}
		}
	}

	public void applyVideoMute(final boolean isMute) {
		if (mediaStream != null) {
			int i = 0;
			int j = mediaStream.videoTracks.size();
			while (i < j) {
				mediaStream.videoTracks.get(i).setEnabled(isMute);
				++i;
			}
		}
	}

	/**
	 * Runs on the main thread after earlier posted work. Calls are disposed before the stream they
	 * share, and the factory that created the connections and sources is disposed last.
	 */
	public void close() {
		uiHandler.post(new Runnable() {

			public void run() {
				Log.d(TAG, "Closing peer connection.");
				if (unknownRemoteCandidates != null) {
					unknownRemoteCandidates.clear();
					unknownRemoteCandidates = null;
				}
				for (int i = 0; i < peerCalls.size(); i++) {
					peerCalls.get(i).dispose();
				}
				peerCalls.clear();
				if (mediaStream != null) {
					mediaStream.dispose();
					mediaStream = null;
				}
				if (videoSource != null) {
					videoSource.dispose();
					videoSource = null;
				}
				if (audioSource != null) {
					audioSource.dispose();
					audioSource = null;
				}
				if (factory != null) {
					factory.dispose();
					factory = null;
				}
			}
		});
	}

	/**
	 * Delayed by the current delayMillis so that requests made close together run about one second
	 * apart; the offset is released only after the runnable runs, even if the id is not found.
	 */
	public void createAnswer(final String id) {
		final long lastDelay;
		synchronized (this) {
			lastDelay = delayMillis;
			delayMillis += 1000;
		}
		uiHandler.postDelayed(new Runnable() {

			public void run() {
				try {
					synchronized (peerCalls) {
						for (int i = 0; i < peerCalls.size(); i++) {
							if (peerCalls.get(i).getId().equals(id)) {
								peerCalls.get(i).createAnswer();
								break;
							}
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "createAnswer error:" + e.toString());
				}
				synchronized (PeerConnectionClient.this) {
					delayMillis -= 1000;
				}
			}
		}, lastDelay);
	}

	/**
	 * Same delay scheme as createAnswer; the offer itself is skipped inside PeerCall if ICE is
	 * already connected or a local description exists.
	 */
	public void createOffer(final String id) {
		final long lastDelay;
		synchronized (this) {
			lastDelay = delayMillis;
			delayMillis += 1000;
		}

		uiHandler.postDelayed(new Runnable() {
			public void run() {
				try {
					synchronized (peerCalls) {
						for (int i = 0; i < peerCalls.size(); i++) {
							if (peerCalls.get(i).getId().equals(id)) {
								peerCalls.get(i).createOffer();
								break;
							}
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "createOffer error:" + e.toString());
				}
				synchronized (PeerConnectionClient.this) {
					delayMillis -= 1000;
				}
			}
		}, lastDelay);
	}

	/**
	 * Returns -1 if the id already has a call; otherwise returns the new index. The call uses the
	 * current signalingParameters for ICE servers but the pcConstraints fixed at construction.
	 */
	public int createPeerCall(String mid, VideoRenderer.Callbacks callbacks, boolean isCreate) {
		synchronized (peerCalls) {
			for (int i = 0; i < peerCalls.size(); i++) {
				if (peerCalls.get(i).getId().equals(mid)) {
					return -1;
				}
			}
			PeerCall peerCall = new PeerCall(mid, signalingParameters, pcConstraints,
					callbacks, isCreate);
			peerCall.addStream(mediaStream);
			peerCalls.add(peerCall);
			return peerCalls.size() - 1;
		}
	}

	/**
	 * Linear search by id with no lock; returns -1 when absent.
	 */
	public int findTargetCall(String id) {
		for (int i = 0; i < peerCalls.size(); i++) {
			if (peerCalls.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns false when the index is out of range or there are no calls; otherwise returns the
	 * result of the connection's own getStats.
	 */
	public boolean getStats(int callIndex, StatsObserver go, MediaStreamTrack mst) {
		if (callIndex < peerCalls.size() && peerCalls.size() > 0) {
			return peerCalls.get(callIndex).getPc().getStats(go, mst);
		}
		return false;
	}

	/**
	 * A missing or unparsable minWidth or minHeight stays 0. For example 1280 by 720 gives 921600,
	 * which meets the threshold, while 640 by 480 gives 307200 and does not.
	 */
	public boolean isHDVideo() {
		boolean isHDVideo = false;
		if (videoConstraints != null)
		{
			int minWidth = 0;
			int minHeight = 0;
			for (KeyValuePair keyValuePair : videoConstraints.mandatory)
			{
				if (keyValuePair.getKey().equals("minWidth"))
				{
					try
					{
						minWidth = Integer.parseInt(keyValuePair.getValue());
					}
					catch (NumberFormatException e)
					{
						Log.e(TAG, "Can not parse video width from video constraints");
					}
				}
				else if (keyValuePair.getKey().equals("minHeight"))
				{
					try
					{
						minHeight = Integer.parseInt(keyValuePair.getValue());
					}
					catch (NumberFormatException e)
					{
						Log.e(TAG, "Can not parse video height from video constraints");
					}
				}
			}
			isHDVideo =  (minWidth * minHeight >= 1280 * 720);
		}
		return isHDVideo;
	}

	public boolean isUseFrontFacingCamera() {
		return useFrontFacingCamera;
	}

	/**
	 * After applying the SDP, replays every buffered candidate for this id and removes it from the
	 * buffer; the j-- keeps the loop from skipping the entry that shifts into the removed slot.
	 */
	public void setRemoteDescription(final String id, final SessionDescription sdp) {
		uiHandler.post(new Runnable() {

			public void run() {
				try {
					synchronized (peerCalls) {
						for (int i = 0; i < peerCalls.size(); i++) {
							if (peerCalls.get(i).getId().equals(id)) {
								peerCalls.get(i).setRemoteDescription(sdp);

								// 认为当前的候选Ice server已经从某个远端peerconnection得到，添加到本地peerconnection中
								synchronized (unknownRemoteCandidates) {
									for (int j = 0; j < unknownRemoteCandidates.size(); j++) {
										if (unknownRemoteCandidates.get(j).id.equals(peerCalls
												.get(i).getId())) {
											peerCalls.get(i).addIceCandidate(
													unknownRemoteCandidates.get(j).iceCandidate);
											unknownRemoteCandidates.remove(j--);
										}
									}
								}
								break;
							}
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "setRemoteDescription error:" + e.toString());
				}
			}
		});
	}

	/**
	 * Restarts only after stopVideoSource; without an earlier stop, this does nothing.
	 */
	public void startVideoSource() {
		if ((videoSource != null) && videoSourceStopped) {
			videoSource.restart();
			videoSourceStopped = false;
		}
	}

	public void stopVideoSource() {
		if (videoSource != null) {
			videoSource.stop();
			videoSourceStopped = true;
		}
	}

	/**
	 * Needs a capturer opened during construction, since videoCapturer is set only in
	 * createVideoTrack.
	 */
	public void switchCamera() {
		videoCapturer.switchCamera(null);
	}

	/**
	 * Affects only calls created afterwards; video and connection constraints keep their
	 * constructor values.
	 */
	public void updateSignalingParameters(WebSocketRTCClient.SignalingParameters signalingParameters) {
		this.signalingParameters = signalingParameters;
	}

	/**
	 * Pairs a call id with a candidate that arrived before that call existed.
	 */
	public class IceCandidateInfo
	{
		public String id;
		public IceCandidate iceCandidate;

		public IceCandidateInfo(String id, IceCandidate iceCandidate)
		{
			this.id = id;
			this.iceCandidate = iceCandidate;
		}
	}

	/**
	 * 和每个PC对应将要发送的offer,answer和ice candidate。
	 */
	public class PeerCall {
		/**
		 * Set once by SDPObserver.onCreateSuccess and sent to the listener from onSetSuccess.
		 */
		public SessionDescription localSdp;
		/**
		 * While not null, remote candidates are queued; drainCandidates sets it to null so that
		 * later candidates go straight to the connection.
		 */
		private LinkedList<IceCandidate> queuedRemoteCandidates;
		private final PCObserver pcObserver;
		final SDPObserver sdpObserver;
		String id;
		PeerConnection pc;
		public VideoRenderer.Callbacks remoteRender;
		/**
		 * Updated by PCObserver; createOffer reads it to skip offers on an already connected call.
		 */
		public PeerConnection.IceConnectionState connectionState;
		/**
		 * Set by createOffer or createAnswer, and read by onSetSuccess to decide when to send
		 * local SDP and drain the queue.
		 */
		public boolean isInitiator;
		public String mobilePhone = "";

		public PeerCall(String id, WebSocketRTCClient.SignalingParameters signalingParameters,
				MediaConstraints pcConstraints, VideoRenderer.Callbacks remoteRender, boolean isInitiator) {
			this.pcObserver = new PCObserver();
			this.sdpObserver = new SDPObserver();
			this.queuedRemoteCandidates = null;
			this.localSdp = null;
			this.id = id;
			this.remoteRender = remoteRender;
			this.isInitiator = isInitiator;
			// The queue starts empty, so candidates are held until drainCandidates runs.
			this.queuedRemoteCandidates = new LinkedList<IceCandidate>();

			// 设置PeerConnection Servers和PC的type
			PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(
					signalingParameters.iceServers);
			// TCP candidates are turned off, so only UDP candidates are gathered.
			config.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
			// 创建PC并注册PCObserver，PCObserver负责将收到的Event传递给PC的Owner(isOwner).
			pc = factory.createPeerConnection(config, pcConstraints, this.pcObserver);
		}

		/**
		 * The queue is always emptied by setting it to null, even when the connection is closed
		 * and the queued candidates are not added.
		 */
		final void drainCandidates() {
			if (this.queuedRemoteCandidates != null) {
				Iterator<IceCandidate> iterator = queuedRemoteCandidates.iterator();
				while (iterator.hasNext()) {
					IceCandidate candidate = iterator.next();
					if (pc.iceConnectionState() != PeerConnection.IceConnectionState.CLOSED) {
						pc.addIceCandidate(candidate);
					}
				}
				this.queuedRemoteCandidates = null;
			}
		}

		public void addIceCandidate(IceCandidate iceCandidate) {
			if (pc != null) {
				// Candidates for a closed connection are dropped rather than queued.
				if (pc.iceConnectionState() != PeerConnection.IceConnectionState.CLOSED) {
					if (queuedRemoteCandidates != null) {
						queuedRemoteCandidates.add(iceCandidate);
					} else {
						Log.d(PeerConnectionClient.TAG, "add Candidate : " + id);
						pc.addIceCandidate(iceCandidate);
					}
				}
			}
		}

		public void addStream(MediaStream stream) {
			if (pc != null) {
				pc.addStream(stream);
			}
		}

		public void createAnswer() {
			if (pc != null) {
				// Only one local description is created: a repeated request after one exists is
				// ignored.
				if (pc.getLocalDescription() == null) {
					isInitiator = false;
					Log.d(PeerConnectionClient.TAG, "create Answer : " + id);
					pc.createAnswer(sdpObserver, sdpMediaConstraints);
				}
			}
		}

		public void createOffer() {
			if (pc != null) {
				// Skipped while ICE is connected, as well as when a local description already
				// exists.
				if (this.connectionState != PeerConnection.IceConnectionState.CONNECTED)
					if (pc.getLocalDescription() == null) {
						isInitiator = true;
						Log.d(PeerConnectionClient.TAG, "create Offer : " + id);
						pc.createOffer(sdpObserver, sdpMediaConstraints);
					}
			}
		}

		/**
		 * Detaches the shared stream before disposing the connection; afterwards pc is null, and
		 * most methods here check for that and do nothing.
		 */
		public void dispose() {
			if (pc != null) {
				if (PeerConnectionClient.mediaStream != null) {
					this.pc.removeStream(PeerConnectionClient.mediaStream);
				}
				if (queuedRemoteCandidates != null) {
					this.queuedRemoteCandidates.clear();
					this.queuedRemoteCandidates = null;
				}
				this.pc.dispose();
				this.pc = null;
			}
		}

		public String getId() {
			return id;
		}

		public PeerConnection getPc() {
			return pc;
		}

		/**
		 * Has no null check, so it must not be called after dispose.
		 */
		public void removeStream() {
			pc.removeStream(PeerConnectionClient.mediaStream);
		}

		public void setRemoteDescription(SessionDescription sdp) {
			if (pc != null && pc.iceConnectionState() != PeerConnection.IceConnectionState.CLOSED) {
				String desc = sdp.description;
				// 尝试设置视频编码率
				if (startBitrate > 0) {
					desc = PeerConnectionClient.setStartBitrate(PeerConnectionClient.VIDEO_CODEC_VP8,
							true, desc, startBitrate);
				}
				desc = PeerConnectionClient.setStartBitrate(PeerConnectionClient.AUDIO_CODEC_OPUS,
						false, desc, 32);

				Log.d(PeerConnectionClient.TAG, "Set remote SDP : " + id);
				// The rewritten text keeps the original SDP type (offer or answer).
				SessionDescription sdpRemote = new SessionDescription(sdp.type, desc);
				pc.setRemoteDescription(sdpObserver, sdpRemote);
			}
		}

		/**
		 * PeerConnection事件, 负责将收到的事件传递给onwer.
		 */
		class PCObserver implements PeerConnection.Observer {

			@Override
			public void onAddStream(final MediaStream stream) {
				// Renderer attachment is delayed by the shared delayTime, so successive streams
				// get 0, 100, 200 and then 0 ms again; the lock is this observer, so it orders
				// updates only within one call.
				synchronized (this) {
					uiHandler.postDelayed(new Runnable() {
						public void run() {
							// Only reports through reportError, which does not stop execution; the
							// renderer is still attached when there is exactly one video track.
							abortUnless(
									(stream.audioTracks.size() <= 1) && (stream.videoTracks.size() <= 1),
									"Weird-looking stream: " + stream);
							if ((stream.videoTracks.size() == 1) && (remoteRender != null)) {
								stream.videoTracks.get(0).addRenderer(new VideoRenderer(remoteRender));
							}
						}
					}, PeerConnectionClient.delayTime);
					PeerConnectionClient.delayTime += 100;
					PeerConnectionClient.delayTime = PeerConnectionClient.delayTime % 300;
				}
			}

			@Override
			public void onDataChannel(DataChannel dataChannel) {
				// Any incoming data channel is reported as an error for this call.
				reportError(id, "AppRTC doesn't use data channels, but got: "
						+ dataChannel.label() + " anyway!");
			}

			// 本地终端的Ice Candidate被生成,
			// 将候选发送到远端（通过信令)
			@Override
			public void onIceCandidate(final IceCandidate candidate) {
				// Forwarded with this call's id on the main thread for the listener to signal.
				uiHandler.post(new Runnable() {

					public void run() {
						events.onIceCandidate(id, candidate);
					}
				});
			}

			// 本地ICE连接状态变化
			@Override
			public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
				// Stored before dispatch so that createOffer sees the latest state.
				connectionState = newState;
				Log.d(PeerConnectionClient.TAG,
						"IceConnectionState (" + id + ") : " + connectionState);
				// Ice Connected.
				if (newState == PeerConnection.IceConnectionState.CONNECTED) {
					uiHandler.post(new Runnable() {

						public void run() {
							events.onIceConnected(id);
						}
					});
				} // Ice Disconnected.
				else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
					uiHandler.post(new Runnable() {

						public void run() {
							events.onIceDisconnected(id);
						}
					});
				} // Ice Failed.
				else if (newState == PeerConnection.IceConnectionState.FAILED) {
					// FAILED is reported as an error; states other than CONNECTED, DISCONNECTED
					// and FAILED are only logged.
					reportError(id, "ICE connection failed.");
				}
			}

			@Override
			public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
			}

			@Override
			public void onRemoveStream(final MediaStream stream) {
				uiHandler.post(new Runnable() {

					public void run() {
						// Disposes only the first video track of the removed stream.
						if (stream.videoTracks.size() > 0) {
							stream.videoTracks.get(0).dispose();
						}
					}
				});
			}

			@Override
			public void onRenegotiationNeeded() {
			}

			/**
			 * 信令状态变化
			 */
			@Override
			public void onSignalingChange(PeerConnection.SignalingState newState) {
				Log.d(PeerConnectionClient.TAG, "SignalingState: " + newState);
			}
		}

		/**
		 * 实现SDPObserver接口，通过该接口可以收到PeerConnection的LocalDescription或者错误。
		 * 并通过PCEvents的接口函数，将接收到的事件(Description/Error)传递给上一级.
		 */
		class SDPObserver implements SdpObserver {

			/**
			 * CreateAnswer, createOffer出错
			 */
			@Override
			public void onCreateFailure(final String errorMessage) {
				reportError(id, "createSDP error: " + errorMessage);
			}

			/**
			 * PC.createOffer和PC.createAnswer成功时触发
			 */
			// 1. 创建offer或者answer成功后，调用PC的setLocalDescription函数，由PC生成相应的LocalDescription
			// 2. PC会抛出相应的LocalDescription，因此在此接口接受到PC的相关回调
			@Override
			public void onCreateSuccess(final SessionDescription sdp) {
				// abortUnless only reports a second creation; the new description still replaces
				// localSdp.
				abortUnless(localSdp == null, "multiple SDP create?!?");
				String sdpDescription = sdp.description;

				final SessionDescription newSdp = new SessionDescription(sdp.type, sdpDescription);
				localSdp = newSdp;
				// 3.正式设置Local SDP，调用PC的setLocalDescription函数，并触发PC相应的Local SDP
				// 设置消息
				uiHandler.post(new Runnable() {
					public void run() {
						if (pc != null) {
							pc.setLocalDescription(sdpObserver, localSdp);
						}
					}
				});
			}

			@Override
			public void onSetFailure(final String error) {
				reportError(id, "setSDP error: " + error);
			}

			/**
			 * SDP设置成功触发
			 */
			// 4. 收到PC的Local SDP设置成功回调后，便可触发事件到上层应用中，上层应用性信令消息传递。
			@Override
			public void onSetSuccess() {
				// Runs after each local or remote set. Offerer: setting the local offer finds no
				// remote description, so the offer is sent; setting the remote answer later drains
				// the queue. Answerer: setting the remote offer finds no local description, so
				// nothing happens; setting the local answer sends it and drains the queue.
				uiHandler.post(new Runnable() {
					public void run() {
						if (pc != null) {
							if (isInitiator) {
								if (pc.getRemoteDescription() == null) {
									// This is the Offerer
									events.onLocalDescription(id, localSdp);
								} else {
									drainCandidates();
								}
							} else {
								if (pc.getLocalDescription() != null) {
									// This is the Answerer
									events.onLocalDescription(id, localSdp);
									drainCandidates();
								}
							}
						}
					}
				});
			}

		}
	}

	/**
	 * Peer connection events.
	 */
	public abstract interface PeerConnectionEvents
	{
		/**
		 * 收到本地LocalDescription通知
		 */
		public abstract void onLocalDescription(String id, final SessionDescription sdp);

		/**
		 * 收到本地ICE Candidate 通知
		 */
		public abstract void onIceCandidate(String id, final IceCandidate candidate);

		/**
		 * 本地ICE Connected通知（中继连通）
		 */
		public abstract void onIceConnected(String id);

		/**
		 * 本地ICE Disconnected通知（中继断开）
		 */
		public abstract void onIceDisconnected(String id);

		/**
		 * 本地端Peer Connection出错
		 */
		public abstract void onPeerConnectionError(String id, final String description);
	}

	/**
	 * Ignores create results and successes; only a set failure is reported, with a null id.
	 */
	class SwitchCameraSdbObserver
			implements SdpObserver {

		private SwitchCameraSdbObserver() {
		}

		@Override
		public void onCreateFailure(String error) {
		}

		@Override
		public void onCreateSuccess(SessionDescription sdp) {
		}

		@Override
		public void onSetFailure(String error) {
			reportError(null,"setSDP error while switching camera: " + error);
		}

		@Override
		public void onSetSuccess() {
		}
	}

}
