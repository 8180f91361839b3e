package com.telvalio.backconnectsdk.network.socket

import okhttp3.WebSocket

/**
 * Receives socket events such as writes, incoming messages, connects, disconnects and failures;
 * every method has an empty default body, so implementers override only what they need.
 */
interface SocketClientCallback {
    fun writingOnSocket(hostAddress: String?, hostPort: Int?, message: String?) {}
    fun onMessageReceived(message: String?) {}
    fun onConnected(socketClient: SocketClient?) {}
    fun onConnectedWebSocket(webSocket: WebSocket?) {}
    fun onDisconnected() {}
    fun incomingMessageException(exception: Exception?) {}
    fun sendMessageException(exception: Exception?) {}
    fun onConnectionFailure(exception: Exception?, error: String?) {}
}
