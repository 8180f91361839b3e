/*
 * Runs AsyncAPICalls against a JDK HttpServer bound to loopback on the port taken from
 * Constants.BASE_URL. The portfolioSummary context echoes the request method and body, and the
 * history context answers 500 with no body. The listener records which callback ran and whether it
 * ran on the main looper, so each test checks both the outcome and the thread.
 */
package com.obbemex.trading.apiconnection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.obbemex.trading.Const.Constants;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncAPICallsTest {
    private HttpServer server;
    private final List<String> calls = new ArrayList<>();
    private final ApiListener listener = new ApiListener() {
        @Override
        public void showResult(String result) {
            calls.add("result " + result + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        public void showerror() {
            calls.add("error main=" + (Looper.myLooper() == Looper.getMainLooper()));
        }
    };

    /**
     * Sets broker.hosts only when no value is present, before Constants can read it.
     */
    @BeforeClass
    public static void pointRestPort() {
        // Constants reads the setting once; a run that has loaded it already keeps its port.
        if (System.getProperty("broker.hosts") == null) System.setProperty("broker.hosts", "192.168.0.122=127.0.0.1:18765");
    }

    @Before
    public void setUp() throws Exception {
        // getPort gives -1 when the URL has no explicit port; 80, the HTTP default, is used then.
        int port = new URL(Constants.BASE_URL).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 80 : port), 0);
        server.createContext("/portfolio/portfolioSummary", exchange -> {
            String body;
            try (InputStream input = exchange.getRequestBody()) {
                body = new String(input.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Echoing "method body" lets one assertion check both the verb used and the JSON sent.
            byte[] reply = (exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(reply);
            }
        });
        server.createContext("/portfolio/history", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void run(String endpoint) throws Exception {
        // The task runs on the thread pool; its result callback is posted to the main looper,
        // which the loop below idles.
        new AsyncAPICalls(RuntimeEnvironment.getApplication(), endpoint, new JSONObject().put("clientCode", "C1"), listener, "127.0.0.1")
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Polls up to 100 rounds of 50 ms, stopping once any callback has been recorded.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsTheBodyToTheHostAndHandsTheReplyOnOnTheMainThread() throws Exception {
        run("portfolio/portfolioSummary");
        // Exactly one call, the POST carrying the JSON body, delivered on the main thread.
        assertEquals(List.of("result POST {\"clientCode\":\"C1\"} main=true"), calls);
    }

    @Test
    public void aFailedRequestCallsShowerror() throws Exception {
        run("portfolio/history");
        assertEquals(List.of("error main=true"), calls);
    }
}
