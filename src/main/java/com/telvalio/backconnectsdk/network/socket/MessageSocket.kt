/*
 * Collects connection settings through a chainable builder and hands back one SocketClient kept in
 * the companion object. The first build() constructs the client from the current settings. Later
 * build() calls, from any builder, return that same instance and ignore changed settings until
 * resetSocketClient() clears it. All settings must therefore be applied before the first build, or
 * again after a reset.
 */
package com.telvalio.backconnectsdk.network.socket

import android.net.ConnectivityManager
import com.telvalio.backconnectsdk.interfaces.OnInvalidSessionListener
import com.telvalio.backconnectsdk.interfaces.OnSocketErrorListener

class MessageSocket {

    /**
     * Every field is a public var with a default, and each setter returns the builder through
     * apply, so calls can be chained in any order before build().
     */
    data class MessageSocketClientBuilder(
        var type: String = "",
        var hosts: List<String>? = null,
        var ports: List<Int>? = null,
        var socketClientCallback: SocketClientCallback? = null,
        var appTransitionStatus: AppTransitionStatus? = null,
        var onInvalidSessionListener: OnInvalidSessionListener? = null,
        var onSocketErrorListener: OnSocketErrorListener? = null,
        var connectivityManager: ConnectivityManager? = null,
        var allowLogs: Boolean = true
    ) {

        fun setType(type: String) = apply {
            this.type = type
        }

        fun setHosts(hosts: List<String>?) = apply {
            this.hosts = hosts
        }

        fun setPorts(ports: List<Int>?) = apply {
            this.ports = ports
        }

        fun setConnectivityManager(connectivityManager: ConnectivityManager?) = apply {
            this.connectivityManager = connectivityManager
        }

        fun setAppStatusCallback(appTransitionStatus: AppTransitionStatus?) = apply {
            this.appTransitionStatus = appTransitionStatus
        }

        fun setSocketClientCallback(socketClientCallback: SocketClientCallback?) = apply {
            this.socketClientCallback = socketClientCallback
        }

        fun setOnInvalidSessionListener(onInvalidSessionListener: OnInvalidSessionListener?) = apply {
            this.onInvalidSessionListener = onInvalidSessionListener
        }

        fun setOnSocketErrorListenerCallback(onSocketErrorListener: OnSocketErrorListener?) = apply {
            this.onSocketErrorListener = onSocketErrorListener
        }

        /**
         * Calling it with no argument turns logging back on.
         */
        fun setAllowLogs(allowLogs: Boolean = true) = apply {
            this.allowLogs = allowLogs
        }

        fun build(): SocketClient {
            if(socketClient == null) {
                socketClient = SocketClient(
                    type,
                    hosts,
                    ports,
                    socketClientCallback,
                    appTransitionStatus,
                    onInvalidSessionListener,
                    onSocketErrorListener,
                    connectivityManager,
                    allowLogs
                )
            }
            // Not null here, because the branch above assigns it whenever it was null.
            return socketClient!!
        }

    }

    companion object {

        /**
         * Shared by every builder in the process, which is what makes build() return one instance.
         */
        private var socketClient: SocketClient? = null

        /**
         * Only drops the reference and does not close the old client, so the next build() creates
         * a new client from that builder's settings.
         */
        fun resetSocketClient() {
            socketClient = null
        }

    }

}
