/*
 * Sends ApiRequest instances through a real Volley queue to a JDK HttpServer on the loopback
 * address. It checks both what the server received and how results and errors come back. The
 * server records each request by path and answers by path prefix. A request with a RequestListener
 * reports to that listener; one without posts its result or a RequestError on the default
 * EventBus, where the onEvent methods catch it. Each test waits with await.
 */
package com.networking.request;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;
import com.galradex.android.http.OkHttpStack;
import com.galradex.android.models.JWT;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.parser.JWTParser;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private HttpServer server;
    private String base;
    private RequestQueue queue;
    /** What the server saw, per path: "METHOD|Authorization|Content-Type|body". */
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    /**
     * Holds the bus events in arrival order, read and written under the list's own lock.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and base is later built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            seen.put(path, exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Authorization")
                    + "|" + exchange.getRequestHeaders().getFirst("Content-Type") + "|" + read(exchange.getRequestBody()));
            // Paths starting with /fail get 500 and all others 200. Every path but /empty gets a
            // token made from the path, so /users/5 answers t-users/5.
            int status = path.startsWith("/fail") ? 500 : 200;
            byte[] body = (path.startsWith("/empty") ? "" : "{\"access_token\":\"t-" + path.substring(1) + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the server there is no response body at all, which is the
            // /empty case.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        // the app's queue (RequestQueueModule) goes through OkHttpStack, where PATCH works
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new OkHttpStack()));
        queue.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        queue.stop();
        server.stop(0);
    }

    /**
     * EventBus finds these public onEvent methods by name and parameter type; only JWT results and
     * RequestError failures are collected.
     */
    public void onEvent(JWT jwt) {
        synchronized (results) {
            results.add(jwt);
        }
    }

    public void onEvent(RequestError error) {
        synchronized (results) {
            results.add(error);
        }
    }

    @Test
    public void listenerGetsResultAndErrorsWithFormBodyAndToken() throws Exception {
        Listener<JWT> ok = new Listener<>();
        // Form params and a token: the server should see a POST, the token with a Bearer prefix, a
        // form content type, the @ of the email percent-encoded, and the int flag written as 1.
        queue.add(new ApiRequest<>(Request.Method.POST, base + "login", new JWTParser(), ok)
                .withParam("email", "a@b.example")
                .withParam("subscribe_flag", 1)
                .setAuthorizationToken("tok"));
        Listener<JWT> failed = new Listener<>();
        // A 500 answer, which should reach the listener as an error carrying that status.
        queue.add(new ApiRequest<>(Request.Method.GET, base + "fail", new JWTParser(), failed));
        Listener<String> unparsable = new Listener<>();
        // A parser that always throws, which should reach the listener as a ParseError.
        queue.add(new ApiRequest<>(Request.Method.DELETE, base + "bad", new ApiParser<String>() {
            @Override
            public String parse(String json) throws ApiException {
                throw new ApiException("unusable: " + json);
            }

            @Override
            public String getJsonName() {
                return null;
            }
        }, unparsable));
        await(() -> ok.done && failed.done && unparsable.done);

        assertEquals("t-login", ok.result.getTokenString());
        String login = seen.get("/login");
        assertTrue(login, login.startsWith("POST|Bearer tok|application/x-www-form-urlencoded"));
        assertTrue(login, login.contains("email=a%40b.example") && login.contains("subscribe_flag=1"));
        assertEquals(500, failed.error.networkResponse.statusCode);
        assertTrue(unparsable.error instanceof ParseError);
        // Every request here had a listener, so nothing reached the bus.
        synchronized (results) {
            assertTrue(results.isEmpty());
        }
    }

    @Test
    public void withoutListenerResultAndErrorArePostedOnTheBus() throws Exception {
        // Volley's method code 7 is PATCH, as the server record below shows; with no listener, the
        // JWT goes to the bus.
        ApiRequest<JWT> patch = new ApiRequest<>(7, base + "users/5", new JWTParser());
        // A JSON body brings a JSON content type; no token was set, so the Authorization field
        // records null.
        patch.withJsonParams("{\"dob\":\"1990-02-01\"}");
        queue.add(patch);
        // Waiting here fixes the order, so the JWT is results[0] before the error can arrive.
        await(() -> results.size() == 1);
        ApiRequest<String> empty = new ApiRequest<>(Request.Method.DELETE, base + "empty", new GenericParser<>(String.class));
        queue.add(empty);
        queue.add(new ApiRequest<>(Request.Method.POST, base + "fail/x", new JWTParser()));
        // The empty DELETE is waited for too, so its delivery is done before the last looper pass
        // and the checks.
        await(() -> results.size() == 2 && empty.hasHadResponseDelivered());
        ShadowLooper.idleMainLooper(); // the null result of the empty body is not posted

        assertEquals("t-users/5", ((JWT) results.get(0)).getTokenString());
        assertEquals("PATCH|null|application/json; charset=utf-8|{\"dob\":\"1990-02-01\"}", seen.get("/users/5"));
        RequestError error = (RequestError) results.get(1);
        assertEquals(base + "fail/x", error.getUrl());
        assertEquals(500, error.getError().networkResponse.statusCode);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private interface Condition {
        boolean met();
    }

    /** Runs the main looper, where Volley delivers, until the condition holds. */
    private static void await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        // Sleeps 10 ms between checks and idles the main looper so Volley's deliveries run on this
        // thread, giving up after 60 seconds.
        while (!condition.met() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.met());
    }

    private static class Listener<T> implements RequestListener<T> {
        /**
         * Volatile, and result or error is set before it, so once await sees done the field the
         * test reads is filled.
         */
        volatile boolean done;
        T result;
        VolleyError error;

        @Override
        public void onResponse(T response) {
            result = response;
            done = true;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = error;
            done = true;
        }
    }
}
