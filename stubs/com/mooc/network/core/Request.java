// Stand-in for the mooc network library's request: method code, URL, headers, form body from getParams, timeout, and the listener it answers.
package com.mooc.network.core;

import com.xinmeng.shadow.base.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {

    private final int method;
    private final String url;
    private final Response.Listener<T> listener;
    private RetryPolicy retryPolicy;

    /** method: -1 or 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH. */
    public Request(int method, String url, Response.Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The form params of the body; null for no body. */
    protected Map<String, String> getParams() {
        return null;
    }

    /** getParams as a URL-encoded form, or null. */
    public byte[] getBody() throws IOException {
        Map<String, String> params = getParams();
        if (params == null) {
            return null;
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return form.toString().getBytes("UTF-8");
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public int getTimeoutMs() {
        return retryPolicy == null ? 2500 : retryPolicy.getTimeoutMs();
    }

    /** The result of a 2xx response; reads and closes its body. */
    public abstract T parse(HttpResponse response) throws IOException;

    /** Hands the response to the listener: onResponse, or onErrorResponse when it holds an error. */
    public void deliver(Response<T> response) {
        if (response.error == null) {
            listener.onResponse(response);
        } else {
            listener.onErrorResponse(response);
        }
    }
}
