package android.shadow.branch.adconfig;

import android.text.TextUtils;

import com.mooc.network.core.Header;
import com.mooc.network.core.HttpResponse;
import com.mooc.network.core.Request;
import com.xinmeng.shadow.base.HttpStack;
import com.xinmeng.shadow.base.VAdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp版本定制实现
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> defaultHeaders) throws IOException, VAdError {

        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares the connection pool of the base client. Only the timeouts change, all
        // three set to the request's own timeout.
        OkHttpClient client = this.client.newBuilder()
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
        okHttpRequestBuilder.url(request.getUrl());

        // Request headers are added first, then defaults. addHeader appends, so a key present in
        // both maps is sent twice. Entries with an empty key or value are dropped.
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    okHttpRequestBuilder.addHeader(key, value);
                }
            }
        }
        if (null != defaultHeaders) {
            for (Map.Entry<String, String> entry : defaultHeaders.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    okHttpRequestBuilder.addHeader(key, value);
                }
            }
        }

        applyMethod(okHttpRequestBuilder, request);

        final Call okHttpCall = client.newCall(okHttpRequestBuilder.build());
        Response okHttpResponse = okHttpCall.execute();

        // The body stream is passed on unread, so whoever consumes the HttpResponse must close it.
        return toNetworkResponse(okHttpResponse);
    }

    private static void applyMethod(okhttp3.Request.Builder builder, Request<?> request) throws IOException {
        switch (request.getMethod()) {
            // -1 and 0 both become GET. Any code outside -1..7 throws.
            case -1:
            case 0:
                builder.get();
                break;
            case 1:
                builder.post(buildBody(request));
                break;
            case 2:
                builder.put(buildBody(request));
                break;
            case 3:
                builder.delete();
                break;
            case 4:
                builder.head();
                break;
            case 5:
                builder.method("OPTIONS", null);
                break;
            case 6:
                builder.method("TRACE", null);
                break;
            case 7:
                builder.patch(buildBody(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * A body that fails to read is treated as no body, and null is returned.
     */
    private static RequestBody buildBody(Request request) {
        byte[] body = null;
        try {
            body = request.getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (body != null) {
            return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        }
        return null;
    }

    private HttpResponse toNetworkResponse(Response response) throws IOException {
        int statusCode = response.code();
        if (statusCode == -1) {
            throw new IOException("response code error from okhttp.");
        }
        // OkHttp gives -1 when the length is unknown; that stays -1 here.
        int contentLength = (int) response.body().contentLength();
        Headers headers = response.headers();
        List<Header> headersList = new ArrayList<>();
        if (headers != null) {
            for (int i = 0, length = headers.size(); i < length; i++) {
                String name = headers.name(i), value = headers.value(i);
                // Nameless headers are skipped; values are copied as they are.
                if (name != null) {
                    headersList.add(new Header(name, value));
                }
            }
        }
        return new HttpResponse(statusCode, headersList, contentLength, response.body().byteStream());
    }
}
