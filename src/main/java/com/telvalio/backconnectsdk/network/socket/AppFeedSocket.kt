/*
 * Builds and caches one process-wide SocketClient. Callers fill an AppSocketClientBuilder through
 * its chained with and set methods, and each of these assigns one field and returns the same
 * builder. They then call build. The first build creates the client from the builder's fields and
 * stores it in the companion's socketClient. Later builds return that stored client and ignore
 * their own settings until resetSocketClient clears it.
 */
package com.telvalio.backconnectsdk.network.socket

import android.net.ConnectivityManager
import com.telvalio.backconnectsdk.interfaces.OnInvalidSessionListener
import com.telvalio.backconnectsdk.interfaces.OnSocketErrorListener

class AppFeedSocket {


    companion object{


        /**
         * Shared by every builder instance. It is null before the first build and again after
         * resetSocketClient.
         */
        private var socketClient: SocketClient? = null
        /**
         * Call this before build if new hosts, ports or callbacks should take effect. It only
         * drops the reference and does not stop the existing client.
         */
        fun resetSocketClient() {
            socketClient =null
        }

    }




    /**
     * The defaults are an empty type, null hosts, ports and callbacks, and logging turned on.
     * Nothing is validated before build passes these values on.
     */
    data class AppSocketClientBuilder(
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

        fun withType(type: String): AppSocketClientBuilder = apply { this.type = type }
        fun withHosts(hosts: List<String>?): AppSocketClientBuilder = apply { this.hosts = hosts }
        fun withPorts(ports: List<Int>?): AppSocketClientBuilder = apply { this.ports = ports }
        fun withConnectivityManager(connectivityManager: ConnectivityManager?): AppSocketClientBuilder =
            apply { this.connectivityManager = connectivityManager }

        fun setAppStatusCallback(appTransitionStatus: AppTransitionStatus?): AppSocketClientBuilder =
            apply { this.appTransitionStatus = appTransitionStatus }

        fun withSocketClientCallback(socketClientCallback: SocketClientCallback?): AppSocketClientBuilder =
            apply { this.socketClientCallback = socketClientCallback }

        fun withAllowLogs(allowLogs: Boolean = true): AppSocketClientBuilder =
            apply { this.allowLogs = allowLogs }

        fun withOnInvalidSessionListener(onInvalidSessionListener: OnInvalidSessionListener?): AppSocketClientBuilder =
            apply { this.onInvalidSessionListener = onInvalidSessionListener }

        fun setOnSocketErrorListenerCallback(onSocketErrorListener: OnSocketErrorListener?): AppSocketClientBuilder =
            apply { this.onSocketErrorListener = onSocketErrorListener }

        fun build(): SocketClient {
            // The check only looks for null. For example, building with hosts A and then with
            // hosts B returns the client made with A both times.
            if (socketClient == null) socketClient =
                SocketClient(
                    type, hosts, ports, socketClientCallback,
                    appTransitionStatus, onInvalidSessionListener, onSocketErrorListener, connectivityManager, allowLogs
                )
            return socketClient!!
        }


    }
}
