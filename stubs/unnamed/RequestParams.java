// Stands in for KJFrameForAndroid 2.x's org.kymjs.kjframe.http.HttpParams (not served by any registry).
package unnamed;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request, in the order they were put. Putting a file makes the request a
 * multipart/form-data upload.
 */
public class RequestParams {

    final Map<String, String> fields = new LinkedHashMap<String, String>();
    final Map<String, File> files = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void put(String key, File file) {
        files.put(key, file);
    }

    /** The text fields as application/x-www-form-urlencoded UTF-8; a null value is sent empty. */
    String toFormBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = field.getValue() == null ? "" : field.getValue();
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
