/*
 * Checks WebSocketManager against a local MockWebServer whose WebSocket upgrade stands in for the
 * feed server. The server's listener records each subscription text frame and answers with one MBP
 * frame and then one MBO frame for the same symbol. On the client side, the test asserts four
 * things: the upgrade request carries the userId and msgType headers, the manager reports the open
 * socket, it sends the subscription verbatim, and it passes both reply frames to onMessageReceived
 * in the order they arrive.
 */
package com.telvalio.backconnectsdk.network.socket

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class WebSocketManagerTest {

    @Test
    fun connectsWithItsHeadersSubscribesAndHandsOnEachTextFrame() {
        // OkHttp's threads fill this queue while the test thread polls it with a timeout, so a
        // blocking queue is needed.
        val subscriptions = LinkedBlockingQueue<String>()
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                subscriptions += text
                val symbol = JSONObject(text).getString("symbol")
                webSocket.send("""{"feedType":"MBP","symbol":"$symbol","buyOrders":[]}""")
                webSocket.send("""{"feedType":"MBO","symbol":"$symbol","sellOrders":[]}""")
            }

            // Echoing the close code answers the client's close frame from closeConnection, which
            // finishes the close handshake.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }
        }))
        server.start()
        val opened = CountDownLatch(1)
        val frames = LinkedBlockingQueue<String>()
        val manager = WebSocketManager(server.url("/feed").toString().replaceFirst("http", "ws"), "demo", "MBPR",
            object : SocketClientCallback {
                override fun onConnectedWebSocket(webSocket: WebSocket?) = opened.countDown()
                override fun onMessageReceived(message: String?) { frames += message!! }
            })

        manager.connect()
        // takeRequest returns null after five seconds without a request, and the !! then fails the
        // test.
        val upgrade = server.takeRequest(5, SECONDS)!!
        // Comparing both headers as one pair makes a failure show both values at once.
        assertEquals("demo" to "MBPR", upgrade.getHeader("userId") to upgrade.getHeader("msgType"))
        // The subscription is sent only after onConnectedWebSocket has counted the latch down.
        assertTrue(opened.await(5, SECONDS))
        manager.sendSubscription(JSONObject().put("symbol", "ALFA"))

        // The server receives JSONObject's compact form unchanged.
        assertEquals("""{"symbol":"ALFA"}""", subscriptions.poll(5, SECONDS))
        // Polling MBP first and then MBO proves that frames reach the callback one by one, in
        // arrival order.
        assertEquals("""{"feedType":"MBP","symbol":"ALFA","buyOrders":[]}""", frames.poll(5, SECONDS))
        assertEquals("""{"feedType":"MBO","symbol":"ALFA","sellOrders":[]}""", frames.poll(5, SECONDS))
        manager.closeConnection()
        server.shutdown()
    }
}
