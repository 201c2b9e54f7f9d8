/*
 * Coming from HttpClient, body is null exactly when code is -1.
 */
package tb.sccengine.scc.diagnostics;

/**
 * HTTP 应答：状态码（连接失败为 -1）与正文
 */
public final class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
