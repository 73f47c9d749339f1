/*
 * Tests OkHttpStack against a local JDK HttpServer: one test sends a request through ShadowCore
 * after AdInitializer registers the stack, the other calls performRequest directly to check how
 * numeric method codes map to HTTP verbs. The server records the method, the X-Token header and
 * the body of each request in seen, and always answers the same UTF-8 text.
 */
package android.shadow.branch.adconfig;

import android.os.Looper;
import android.shadow.branch.AdInitializer;

import com.mooc.network.core.HttpResponse;
import com.mooc.network.request.StringRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.xinmeng.shadow.base.Response;
import com.xinmeng.shadow.base.ShadowCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OkHttpStackTest {

    private HttpServer server;
    private String url;
    /**
     * Written on the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String seen;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port; url is built from the bound port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The \A delimiter makes next() return the whole body as one token; an empty body
                // has no token, so the empty string is recorded.
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                seen = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token")
                        + " " + (body.hasNext() ? body.next() : "");
                byte[] reply = "好的".getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
                // The byte length is sent, not the string length: the reply is 2 characters but 6
                // UTF-8 bytes.
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk/config";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private StringRequest request(int method, final Response.Listener<String> listener) {
        return new StringRequest(method, url, listener) {
            @Override
            public Map<String, String> getHeaders() {
                // Both overrides feed the request: the header shows up in seen, and the params
                // become the form body.
                return Collections.singletonMap("X-Token", "t1");
            }

            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("city", "杭州 1");
            }
        };
    }

    @Test
    public void carriesTheSdkRequestsThroughTheRegisteredStack() throws Exception {
        AdInitializer.init(RuntimeEnvironment.getApplication());
        final String[] reply = new String[1];
        ShadowCore.get().addRequest(request(1, new Response.Listener<String>() {
            @Override
            public void onResponse(Response<String> response) {
                reply[0] = response.result;
            }

            @Override
            public void onErrorResponse(Response<String> response) {
                reply[0] = "error " + response.error;
            }
        }));
        // The response is delivered through the main looper, so the looper is drained every 20 ms
        // for up to 5 s of real time.
        long end = System.currentTimeMillis() + 5000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("好的", reply[0]);
        // Method code 1 is sent as POST, with the params form-encoded as UTF-8 percent escapes and
        // the space as +.
        assertEquals("POST t1 city=%E6%9D%AD%E5%B7%9E+1", seen);
    }

    @Test
    public void mapsMethodCodes() throws Exception {
        OkHttpStack stack = new OkHttpStack();
        // Code -1 goes out as GET with no body, 7 as PATCH with the form body, and 8 has no
        // mapping, so performRequest throws IllegalStateException.
        HttpResponse response = stack.performRequest(request(-1, null), null);
        response.content.close();
        assertEquals(200, response.statusCode);
        assertEquals("GET t1 ", seen);
        stack.performRequest(request(7, null), null).content.close();
        assertEquals("PATCH t1 city=%E6%9D%AD%E5%B7%9E+1", seen);
        try {
            stack.performRequest(request(8, null), null);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
