/*
 * Times each HTTP call that passes through the chain and reports one analytics event per call,
 * whether it returned a response or failed with an IOException. monitor records wall-clock times
 * around chain.proceed and turns any IOException into a numeric category through errorCode. It
 * then gathers the query-free URL, the trace_id request header, the HTTP status and a trimmed copy
 * of a successful JSON response body into a string map. The map goes to AnalyticsUtils.trackEvent
 * under the event name "ApiMonitor" before the original response is returned or the caught
 * exception is rethrown. Other helpers flatten headers, query parameters and bodies into JSON
 * strings, and ByteArraySink captures the byte array a request body writes.
 */
package app.net.interceptor;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import app.common.util2.AnalyticsUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okhttp3.internal.http2.ConnectionShutdownException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Source;
import okio.Timeout;

import org.json.JSONObject;

/**
 * Holds no fields, so one instance can serve concurrent calls without sharing state between them.
 */
public class ApiMonitorInterceptor implements Interceptor {

    /**
     * 将响应头转为json字符串
     */
    private String responseHeadersToJson (Response response) {
        // Repeated header names collapse to one key because JSONObject.put overwrites: with two
        // Set-Cookie headers, only the later value survives. A failure partway through the loop
        // returns the keys added so far.
        JSONObject jsonObject = new JSONObject();
        Headers headers = response.headers();
        try {
            for (int i = 0; i < headers.size(); i++) {
                jsonObject.put(headers.name(i), headers.value(i));
            }
        } catch (Throwable throwable) {
        }
        return jsonObject.toString();
    }

    /**
     * 将请求url的查询参数转为json字符串
     */
    private String requestParamsToJson (Request request) {
        // Repeated query names keep only their last value. A parameter without a value, such as
        // flag in ?flag&a=1, has a null value, which JSONObject.put treats as removing the key, so
        // that URL gives {"a":"1"}.
        JSONObject jsonObject = new JSONObject();
        HttpUrl url = request.url();
        try {
            for (int i = 0; i < url.querySize(); i++) {
                jsonObject.put(url.queryParameterName(i), url.queryParameterValue(i));
            }
        } catch (Throwable throwable) {
        }
        return jsonObject.toString();
    }

    /**
     * 将请求头转为json字符串
     */
    private String requestHeadersToJson (Request request) {
        // The same last-value-wins rule as for response headers applies to repeated request header
        // names.
        JSONObject jsonObject = new JSONObject();
        Headers headers = request.headers();
        try {
            for (int i = 0; i < headers.size(); i++) {
                jsonObject.put(headers.name(i), headers.value(i));
            }
        } catch (Throwable throwable) {
        }
        return jsonObject.toString();
    }

    /**
     * 将请求body转为json字符串
     */
    private String requestBodyToString (Request request) {

        // 1, 检查是否是表单提交
        JSONObject jsonObject = new JSONObject();
        // Form fields are stored with their encoded names and values, so percent-escapes appear as
        // sent rather than decoded.
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            try {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    jsonObject.put(formBody.encodedName(i), formBody.encodedValue(i));
                }
            } catch (Throwable throwable) {
            }
            // A form body returns here, so the branch below only sees non-form bodies or a null
            // body; a null body yields an empty string.
            return jsonObject.toString();
        }

        // 2, 检查是否是json格式提交
        String bodyString = "";
        if (body != null && body.contentType() == MediaType.parse("application/json")) {
            ByteArraySink byteArraySink = new ByteArraySink();
            try {
                // writeTo pushes the body into the sink, which keeps only the array from its
                // byte-array writes; asString then decodes that array as UTF-8.
                body.writeTo(byteArraySink);
            } catch (IOException e) {
                // On failure the result becomes the exception class and message. Because the
                // result is then non-empty, the check below leaves it in place instead of reading
                // the sink.
                bodyString = e.getClass().getName() + "|" + e.getMessage();
            }
            if (bodyString.isEmpty()) {
                bodyString = byteArraySink.asString();
            }
        }
        return bodyString;
    }

    /**
     * 将响应body转为json字符串
     */
    private String responseBodyToString (Response response) {
        String bodyString = "";
        // 响应需为json对象, 其中的data字段会被移除
        try {
            // peekBody copies at most 1,048,576 bytes without consuming the original body, so the
            // caller can still read it. A larger body is cut off, fails to parse and leaves the
            // empty string.
            JSONObject jsonObject = new JSONObject(response.peekBody(1024 * 1024).string());
            // Only the data member is stripped, so status-style fields remain:
            // {"code":0,"msg":"ok","data":{...}} becomes {"code":0,"msg":"ok"}.
            if (jsonObject.has("data")) {
                if (jsonObject.getJSONObject("data") != null) {
                    jsonObject.remove("data");
                }
            }
            bodyString = jsonObject.toString();
        } catch (Exception ignore) {
        }
        // Results longer than 500 characters are dropped entirely rather than truncated; an empty
        // result makes monitor leave out response_body.
        return bodyString.length() > 500 ? "" : bodyString;
    }

    /**
     * 记录
     */
    public Response monitor (Chain chain) throws IOException {
        String traceId = "";
        String url = "";
        String body = "";
        String errorMsg = "";
        // 请求异常时的详细错误码
        int statusCode = 0;
        int httpStatusCode = 0;
        long requestTime = 0;
        long responseTime = 0;
        long duration = 0;

        HashMap<String, String> map = new HashMap<>();

        Request request = chain.request();

        // header returns null when the header is absent; the TextUtils.isEmpty check below treats
        // null as empty, so trace_id is simply left out of the event.
        traceId = request.header("trace_id");

        // With query parameters stripped, calls to the same path with different parameters report
        // the same url value.
        url = buildUrlWithoutQuery(request);

        // 请求开始时间
        requestTime = System.currentTimeMillis();

        Response response = null;
        IOException ioException = null;
        try {
            // Only IOException is caught, so a RuntimeException from further down the chain
            // escapes without any event being reported.
            response = chain.proceed(chain.request());
        } catch (IOException e) {
            ioException = e;
            errorMsg = e.getClass().getSimpleName() + "|" + e.getMessage();
            statusCode = errorCode(e);
        }

        // 响应完成时间
        responseTime = System.currentTimeMillis();
        // 耗时
        duration = responseTime - requestTime;

        if (response != null) {
            httpStatusCode = response.code();
            // isSuccessful holds only for codes 200 to 299, so error responses never have their
            // body captured.
            if (response.isSuccessful()) {
                body = responseBodyToString(response);
            }
        }

        // status_code is always present. It stays 0 when proceed returned, so a nonzero value
        // marks a transport failure; HTTP errors such as 404 show only in http_status_code.
        map.put("status_code", String.valueOf(statusCode));
        map.put("request_time", String.valueOf(requestTime));
        map.put("response_time", String.valueOf(responseTime));
        map.put("duration", String.valueOf(duration));

        if (!TextUtils.isEmpty(errorMsg)) {
            map.put("error_msg", errorMsg);
        }

        if (!TextUtils.isEmpty(traceId)) {
            map.put("trace_id", traceId);
        }

        if (!TextUtils.isEmpty(url)) {
            map.put("url", url);
        }

        // http_status_code is absent when proceed threw, since no response exists then.
        if (httpStatusCode != 0) {
            map.put("http_status_code", String.valueOf(httpStatusCode));
        }

        if (!TextUtils.isEmpty(body)) {
            map.put("response_body", body);
        }

        // Reporting comes before the rethrow below, so failed calls are tracked too.
        reportMetrics(map);

        // Rethrowing the captured exception itself, not a wrapper, keeps the caller's error
        // handling unchanged.
        if (ioException != null) {
            throw ioException;
        }
        return response;
    }

    @Override
    public Response intercept (Chain chain) throws IOException {
        return monitor(chain);
    }

    /**
     * 上报采集数据
     */
    private void reportMetrics (HashMap<String, String> map) {
        AnalyticsUtils.trackEvent("ApiMonitor", map);
    }

    /**
     * 获取详细错误码
     */
    private int errorCode (IOException e) {
        int code = 0;
        String msg = e.getMessage();
        if (e instanceof SSLException) {
            if (e instanceof SSLHandshakeException) {
                // SSL握手异常
                code = 101;
            } else if (e instanceof SSLKeyException) {
                // SSL密钥异常
                code = 102;
            } else if (e instanceof SSLProtocolException) {
                // SSL协议异常
                code = 103;
            } else if (e instanceof SSLPeerUnverifiedException) {
                // SSL对等验证异常
                code = 104;
            } else {
                // 其他SSL相关异常
                code = 100;
            }

        } else if (e instanceof SocketException) {
            // Socket异常

            if (e instanceof ConnectException) {
                // 连接异常
                code = 201;
            } else if (e instanceof NoRouteToHostException) {
                // 路由异常
                code = 202;
            } else if (e instanceof PortUnreachableException) {
                // 端口异常
                code = 203;
            } else {
                // 其他Socket异常
                code = 200;
            }

        } else if (e instanceof SocketTimeoutException) {
            // socket超时
            code = 301;
        } else if (e instanceof InterruptedIOException) {
            // IO 中断异常 (超时也属于IO中断异常 所以这里优先判断超时)
            code = 300;
        } else if (e instanceof ConnectionShutdownException) {
            // 连接被关闭
            code = 302;
        } else if (e instanceof EOFException) {
            // 预期外的eof
            code = 303;
        } else if (e instanceof UnknownHostException) {
            // 域名异常
            code = 401;
        } else if (e instanceof UnknownServiceException) {
            // 服务异常
            code = 402;

        } else if (e instanceof ProtocolException) {
            // 协议异常
            code = 500;
        } else {
            // 其他异常
            code = 1000;
            // The message must equal "Canceled" exactly; any other unclassified IOException,
            // including one with a different message, keeps 1000.
            if ("Canceled".equals(msg)) {
                // 用户主动取消
                code = 999;
            }

        }

        return code;
    }

    /**
     * 构建url
     */
    private String buildUrlWithoutQuery (Request request) {
        HttpUrl requestUrl = request.url();


        HttpUrl.Builder builder = requestUrl.newBuilder();
        for (int i = 0; i < requestUrl.querySize(); i++) {
            builder.removeAllQueryParameters(requestUrl.queryParameterName(i));
        }
        return builder.build().toString();
    }

    /**
     * 只保存写入的字节数组的Sink
     */
    public static class ByteArraySink implements BufferedSink {

        public byte[] bytes;

        /**
         * If nothing was stored, bytes is null and the String constructor throws, so the result is
         * the exception class and message instead of body text.
         */
        public String asString() {
            try {
                return new String(bytes, StandardCharsets.UTF_8);
            } catch (Throwable e) {
                return e.getClass().getName() + "|" + e.getMessage();
            }
        }


        @Override
        public BufferedSink write(byte[] bytes) {
            // Stores the caller's array reference, replacing any earlier one instead of appending
            // to it.
            this.bytes = bytes;
            return null;
        }

        @Override
        public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
            this.bytes = source;
            return null;
        }

        @Override
        public BufferedSink writeUtf8(String string) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeUtf8(String string, int i, int i1) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeUtf8CodePoint(int i) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeString(String s, Charset charset) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeString(String s, int i, int i1, Charset charset) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeByte(int i) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeShort(int i) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeShortLe(int i) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeInt(int i) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeIntLe(int i) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeLong(long l) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeLongLe(long l) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeDecimalLong(long l) throws IOException {
            return null;
        }

        @Override
        public BufferedSink writeHexadecimalUnsignedLong(long l) throws IOException {
            return null;
        }

        @Override
        public void write(Buffer buffer, long l) throws IOException {

        }

        @Override
        public long writeAll(Source source) throws IOException {
            return 0;
        }

        @Override
        public BufferedSink write(Source source, long l) throws IOException {
            return null;
        }

        @Override
        public BufferedSink write(ByteString byteString) throws IOException {
            return null;
        }

        @Override
        public BufferedSink emitCompleteSegments() throws IOException {
            return null;
        }

        @Override
        public BufferedSink emit() throws IOException {
            return null;
        }

        @Override
        public OutputStream outputStream() {
            return null;
        }

        @Override
        public int write(ByteBuffer byteBuffer) throws IOException {
            return 0;
        }

        @Override
        public boolean isOpen() {
            return false;
        }

        @Override
        public void close() throws IOException {

        }

        @Override
        public void flush() throws IOException {

        }

        @Override
        public Buffer buffer() {
            return null;
        }

        @Override
        public Timeout timeout() {
            return null;
        }
    }

}
