// Stand-in for the mooc network library's string request: the body as text in the charset its Content-Type names (UTF-8 by default).
package com.mooc.network.request;

import com.mooc.network.core.Header;
import com.mooc.network.core.HttpResponse;
import com.mooc.network.core.Request;
import com.xinmeng.shadow.base.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Listener<String> listener) {
        super(method, url, listener);
    }

    @Override
    public String parse(HttpResponse response) throws IOException {
        String charset = "UTF-8";
        for (Header header : response.headers) {
            int at = header.value.indexOf("charset=");
            if ("Content-Type".equalsIgnoreCase(header.name) && at >= 0) {
                charset = header.value.substring(at + 8).trim();
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(response.contentLength, 32));
        InputStream in = response.content;
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString(charset);
    }
}
