/*
 * Tests the message socket threads against a loopback ServerSocket that the test itself plays the
 * broker on. setUp points MessageSocket's static host and port arrays at that socket and registers
 * a receiver for Constants.MSG_SERVER_BROADCAST. tearDown kills both threads, closes the
 * connection, clears MessageServerThread.socket and restores the saved arrays. Requests go out
 * through MessageServerThread.write and are read back from the accepted client socket. Replies the
 * test writes are read by MessageServerReadThread and come back as local broadcasts, which collect
 * in received once the main looper is idled.
 */
package com.obbemex.trading.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obbemex.trading.Const.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageServerThreadTest {
    private ServerSocket server;
    private Context context;
    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            received.add(intent);
        }
    };
    private String[] hosts;
    private int[] ports;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 picks a free port, and the backlog of 5 lets the client connect before accept
        // runs. The 10 s timeout makes a missing connection fail accept instead of hanging the
        // test.
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        // The arrays are static and shared by the whole run, so the originals are kept here and
        // put back in tearDown.
        hosts = MessageSocket.serverIpAddress;
        ports = MessageSocket.portArray;
        MessageSocket.serverIpAddress = new String[]{"127.0.0.1"};
        MessageSocket.portArray = new int[]{server.getLocalPort()};
        // Local broadcasts are delivered on the main looper, which the tests run by hand in
        // awaitBroadcasts.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Constants.MSG_SERVER_BROADCAST));
    }

    @After
    public void tearDown() throws Exception {
        MessageServerThread.kill();
        MessageServerReadThread.kill();
        MessageSocket.closeConnection();
        MessageServerThread.socket = null;
        server.close();
        MessageSocket.serverIpAddress = hosts;
        MessageSocket.portArray = ports;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Key 1 holds the request type and key 2 the JSON body; writeSendsValueTwoEndedByEnd shows
     * that only value 2 reaches the socket.
     */
    private static Map<Integer, String> request(String json) {
        Map<Integer, String> map = new HashMap<>();
        map.put(1, "LOGN");
        map.put(2, json);
        return map;
    }

    /**
     * Waits at most 100 rounds of 50 ms, about 5 s, and stops early once count intents have
     * arrived. The final check is exact, so an extra broadcast also fails.
     */
    private void awaitBroadcasts(int count) throws InterruptedException {
        for (int i = 0; i < 100 && received.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, received.size());
    }

    @Test
    public void writeSendsValueTwoEndedByEnd() throws Exception {
        MessageServerThread.getInstance(context).write(request("{\"MSGTYPE\":\"CASR\",\"client\":\"C1\"}"));
        MessageServerThread.getInstance(context).write(request("{\"MSGTYPE\":\"RMSQ\"}"));
        Socket client = server.accept();
        client.setSoTimeout(10000);
        InputStream input = client.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String expected = "{\"MSGTYPE\":\"CASR\",\"client\":\"C1\"}<END>{\"MSGTYPE\":\"RMSQ\"}<END>";
        while (bytes.size() < expected.length()) bytes.write(input.read());
        assertEquals(expected, bytes.toString("UTF-8"));
    }

    @Test
    public void eachReplyIsBroadcastWithItsMsgType() throws Exception {
        // The read thread is created first so it is listening when the reply is written.
        MessageServerReadThread.getInstance(context);
        MessageServerThread.getInstance(context).write(request("{\"MSGTYPE\":\"CASR\"}"));
        Socket client = server.accept();
        String reply = "{\"code\":\"200\",\"response\":{\"MSGTYPE\":\"CASS\",\"cashData\":[]}}";
        // Two replies, each ended by "<END>" plus a newline; the second is the literal text null.
        client.getOutputStream().write((reply + "<END>\nnull<END>\n").getBytes(StandardCharsets.UTF_8));

        awaitBroadcasts(2);
        assertEquals(reply, received.get(0).getStringExtra("response"));
        assertEquals("CASS", received.get(0).getStringExtra("msgType"));
        assertEquals("null", received.get(1).getStringExtra("response"));
        // msgType comes from response.MSGTYPE; a reply without it, such as null, gives an empty
        // string rather than no extra.
        assertEquals("", received.get(1).getStringExtra("msgType"));
    }

    @Test
    public void connectionClosedByServerIsAnnouncedAndReopenedOnNextWrite() throws Exception {
        MessageServerReadThread.getInstance(context);
        MessageServerThread.getInstance(context);
        // The server accepts and closes at once, so the read thread meets end of stream.
        server.accept().close();

        awaitBroadcasts(1);
        // The broadcast for a closed connection carries no response extra.
        assertNull(received.get(0).getStringExtra("response"));
        assertTrue(MessageServerThread.socket.isClosed());

        MessageServerThread.getInstance(context).write(request("{\"MSGTYPE\":\"SYMR\"}"));
        Socket again = server.accept();
        again.setSoTimeout(10000);
        byte[] expected = "{\"MSGTYPE\":\"SYMR\"}<END>".getBytes(StandardCharsets.UTF_8);
        byte[] read = new byte[expected.length];
        // A read may return fewer bytes than asked, so the loop continues from offset n until the
        // buffer is full.
        for (int n = 0; n < read.length; ) n += again.getInputStream().read(read, n, read.length - n);
        assertEquals(new String(expected, StandardCharsets.UTF_8), new String(read, StandardCharsets.UTF_8));
    }
}
