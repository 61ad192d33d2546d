/*
 * Smack IQ packet for a push notification. It holds id, apiKey, title, message and uri strings,
 * which NotificationIqParser fills from incoming XML.
 */
package unnamed;

import org.jivesoftware.smack.packet.IQ;

/**
 * 通知类型IQ消息
 */
public class NotificationIq extends IQ {

    private String id;

    private String apiKey;

    private String title;

    private String message;

    private String uri;

    /**
     * Writes only the id child, and skips it when id is null. With id "42" the output is
     * <notification xmlns="escppush:iq:notification"><id>42</id></notification> followed by a
     * space. apiKey, title, message and uri are not written.
     */
    @Override
    public final String getChildElementXML() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("<notification").append(" xmlns=\"").append("escppush:iq:notification").append("\">");
        if (id != null) {
            localStringBuilder.append("<id>").append(id).append("</id>");
        }
        localStringBuilder.append("</notification").append("> ");
        return localStringBuilder.toString();
    }

    /**
     * 向这个IQ中添加了ID
     *
     * @param id
     */
    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public final void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public final String getApiKey() {
        return this.apiKey;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }

    public final String getUri() {
        return this.uri;
    }
}
