// Stand-in for the mooc network library's raw HTTP response: status, headers and the unread body stream.
package com.mooc.network.core;

import java.io.InputStream;
import java.util.List;

public class HttpResponse {

    public final int statusCode;
    public final List<Header> headers;
    /** -1 when unknown. */
    public final int contentLength;
    public final InputStream content;

    public HttpResponse(int statusCode, List<Header> headers, int contentLength, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}
