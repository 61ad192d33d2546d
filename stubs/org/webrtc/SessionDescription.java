// Stand-in for the WebRTC native library's org.webrtc.SessionDescription (libjingle Java API of 2015).
package org.webrtc;

import java.util.Locale;

public class SessionDescription {
  public static enum Type {
    OFFER, PRANSWER, ANSWER;

    public String canonicalForm() {
      return name().toLowerCase(Locale.US);
    }

    public static Type fromCanonicalForm(String canonical) {
      return Type.valueOf(canonical.toUpperCase(Locale.US));
    }
  }

  public final Type type;
  public final String description;

  public SessionDescription(Type type, String description) {
    this.type = type;
    this.description = description;
  }
}
