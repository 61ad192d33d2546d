// Stands in for KJFrameForAndroid 2.0-2.14's org.kymjs.kjframe.http.HttpCallBack (not served by any registry).
package unnamed;

/**
 * What a request tells its caller, always on the main thread: {@link #onPreStart()} first, then
 * {@link #onSuccess(String)} or {@link #onFailure(Throwable, int, String)}, then {@link #onFinish()}.
 * Every step does nothing unless overridden.
 */
public class TextResponseHandler {

    public void onPreStart() {
    }

    /** @param t the answer's body, decoded as UTF-8 */
    public void onSuccess(String t) {
    }

    /**
     * @param error what went wrong
     * @param errorNo the HTTP status code, or -1 when no answer came
     * @param strMsg the answer's body for an HTTP error, otherwise the error's message
     */
    public void onFailure(Throwable error, int errorNo, String strMsg) {
    }

    public void onFinish() {
    }
}
