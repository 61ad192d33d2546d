// Stands in for KJFrameForAndroid 2.0-2.14's org.kymjs.kjframe.KJHttp (not served by any registry), with an HttpUtil-style get.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sends requests with HttpURLConnection on a small pool of threads and hands the answers to the
 * callbacks on the main thread. Every URL goes through {@link ServerAddress#url(String)}.
 */
public class HttpClient {

    /** Callbacks of {@link #get(String, HttpCallback)}, called on the main thread. */
    public interface HttpCallback {
        void onFinish(String response);

        void onError(Exception e);
    }

    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    public HttpClientConfig config;

    public HttpClient() {
        this(new HttpClientConfig());
    }

    public HttpClient(HttpClientConfig config) {
        this.config = config;
    }

    /** POSTs the params as a form, or as multipart/form-data when a file was put. */
    public void post(String url, RequestParams params, TextResponseHandler handler) {
        start("POST", url, params, handler);
    }

    public void get(String url, TextResponseHandler handler) {
        start("GET", url, null, handler);
    }

    public void get(final String url, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    final Answer answer = execute("GET", url, null);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (answer.ok()) {
                                callback.onFinish(answer.body);
                            } else {
                                callback.onError(answer.error());
                            }
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }, config.delayMillis, TimeUnit.MILLISECONDS);
    }

    private void start(final String method, final String url, final RequestParams params,
                       final TextResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onPreStart();
            }
        });
        POOL.schedule(new Runnable() {
            @Override
            public void run() {
                Answer answer = null;
                IOException failure = null;
                try {
                    answer = execute(method, url, params);
                } catch (IOException e) {
                    failure = e;
                }
                final Answer done = answer;
                final IOException error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done != null && done.ok()) {
                            handler.onSuccess(done.body);
                        } else if (done != null) {
                            handler.onFailure(done.error(), done.status, done.body);
                        } else {
                            handler.onFailure(error, -1, String.valueOf(error.getMessage()));
                        }
                        handler.onFinish();
                    }
                });
            }
        }, config.delayMillis, TimeUnit.MILLISECONDS);
    }

    /** Status and UTF-8 body of one answer. */
    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        boolean ok() {
            return status >= 200 && status < 300;
        }

        IOException error() {
            return new IOException("HTTP " + status);
        }
    }

    private Answer execute(String method, String url, RequestParams params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(escape(ServerAddress.url(url))).openConnection();
        try {
            connection.setConnectTimeout(config.timeoutMillis);
            connection.setReadTimeout(config.timeoutMillis);
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            if (params != null) {
                connection.setDoOutput(true);
                if (params.files.isEmpty()) {
                    byte[] body = params.toFormBody().getBytes(StandardCharsets.UTF_8);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    connection.setFixedLengthStreamingMode(body.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                } else {
                    String boundary = "----HttpClient" + UUID.randomUUID().toString().replace("-", "");
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    OutputStream out = connection.getOutputStream();
                    writeMultipart(out, boundary, params);
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Answer(status, in == null ? "" : read(in));
        } finally {
            connection.disconnect();
        }
    }

    private static void writeMultipart(OutputStream out, String boundary, RequestParams params) throws IOException {
        for (Map.Entry<String, String> field : params.fields.entrySet()) {
            String value = field.getValue() == null ? "" : field.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        byte[] buffer = new byte[8192];
        for (Map.Entry<String, File> part : params.files.entrySet()) {
            File file = part.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            InputStream in = new FileInputStream(file);
            try {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Percent-encodes, as UTF-8, the characters that may not stand in a URL (spaces, non-ASCII,
     * quotes...), since the callers build query strings by plain concatenation. Escapes already
     * present are kept.
     */
    private static String escape(String url) {
        StringBuilder out = new StringBuilder(url.length());
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c <= 0x20 || c >= 0x7F || "\"<>\\^`{|}".indexOf(c) >= 0) {
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xF, 16)));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }
}
