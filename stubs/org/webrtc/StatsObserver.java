// Stand-in for the WebRTC native library's org.webrtc.StatsObserver (libjingle Java API of 2015). The
// stand-in carries no media, so it never has statistics to report.
package org.webrtc;

public interface StatsObserver {
}
