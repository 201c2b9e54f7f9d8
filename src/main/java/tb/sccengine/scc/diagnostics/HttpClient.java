/*
 * GET helper that reports failures through its return value. It returns the status code and the
 * body decoded as UTF-8 text. For codes of 400 and up, the body comes from the error stream. Any
 * IOException, including a malformed URL, gives code -1 and a null body.
 */
package tb.sccengine.scc.diagnostics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 阻塞式 HTTP 请求，在调用线程上执行
 */
public final class HttpClient {
    private static final int TIMEOUT_MS = 5000;

    public HttpResponse get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Codes of 400 and up are read from the error stream. That stream can be null, in
            // which case the body falls back to empty text.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new HttpResponse(code, in == null ? "" : read(in));
        } catch (IOException e) {
            Logger2.e("[http]GET " + url + " failed," + e);
            return new HttpResponse(-1, null);
        } finally {
            // disconnect runs only after read has returned, so the body has already been copied
            // out.
            if (connection != null) connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
