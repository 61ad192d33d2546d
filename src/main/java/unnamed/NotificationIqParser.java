/*
 * Smack IQ provider that turns a notification element into a NotificationIq. It reads the text of
 * the id, apiKey, title, message and uri children until it reaches the closing notification tag.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;

/**
 * 通知IQ的解析类
 */
public final class NotificationIqParser implements IQProvider {

    @Override
    public final IQ parseIQ(XmlPullParser parser) throws IOException, XmlPullParserException {
        NotificationIq notificationIq = new NotificationIq();
        boolean done = false;
        while (!done) {
            // Unknown start tags and text events are passed over, and a repeated child overwrites
            // the earlier value.
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if ("id".equals(parser.getName())) {
                    // nextText returns the element's text and leaves the parser on its end tag, so
                    // the next call to next moves past that tag.
                    notificationIq.setId(parser.nextText());
                    continue;
                }
                if ("apiKey".equals(parser.getName())) {
                    notificationIq.setApiKey(parser.nextText());
                    continue;
                }
                if ("title".equals(parser.getName())) {
                    notificationIq.setTitle(parser.nextText());
                    continue;
                }
                if ("message".equals(parser.getName())) {
                    notificationIq.setMessage(parser.nextText());
                    continue;
                }
                if ("uri".equals(parser.getName())) {
                    notificationIq.setUri(parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG && "notification".equals(parser.getName())) {
                // Only the closing notification tag ends the loop; the closing tags of child
                // elements are passed over.
                done = true;
            }
        }

        return notificationIq;
    }
}
