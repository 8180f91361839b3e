/*
 * Opens an OkHttp WebSocket to a fixed URL with userId and msgType sent as request headers, and
 * forwards open, message and failure events to an optional SocketClientCallback. connect() must
 * run before sendSubscription() or closeConnection(), because both use the lateinit webSocket,
 * which newWebSocket assigns first and onOpen sets again. closeConnection() shuts down the
 * client's dispatcher executor, so this instance cannot connect again afterwards.
 */
package com.telvalio.backconnectsdk.network.socket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

class WebSocketManager(
    private val url: String,
    private val userId: String,
    private val msgType: String,
    private val socketClientCallback: SocketClientCallback? = null
) {

    private val client = OkHttpClient()
    private lateinit var webSocket: WebSocket
    private var listener: WebSocketListener? = null

    fun connect() {
        val request = Request.Builder()
            .url(url)
            .header("userId", userId)
            .header("msgType", msgType)
            .build()

        listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                this@WebSocketManager.webSocket = webSocket
                socketClientCallback?.onConnectedWebSocket(webSocket = webSocket)
                println("WebSocket opened")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                socketClientCallback?.onMessageReceived(text)
            }

            // Without a response, the Throwable's description is reported instead.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // A Throwable that is not an Exception, such as an Error, reaches the callback as
                // null.
                socketClientCallback?.onConnectionFailure(
                    t as? Exception,
                    response?.toString() ?: t.toString()
                )
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                println("WebSocket closed: Code $code, Reason $reason")
            }
        }

        webSocket = client.newWebSocket(request, listener!!)
    }

    fun sendSubscription(jsonObject: JSONObject?) {
        // A null object sends nothing, yet the next line still logs it.
        jsonObject?.toString()?.let {
            webSocket.send(it)
        }
        println("Subscription sent: $jsonObject")
    }

    fun closeConnection() {
        // Code 1000 is the WebSocket normal-closure status.
        webSocket.close(1000, "Connection closed")
        client.dispatcher.executorService.shutdown()
    }
}
