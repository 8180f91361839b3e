/*
 * Lists the three connection states, from a connection attempt in progress to connected or
 * disconnected.
 */
package com.telvalio.backconnectsdk.network.socket

enum class ConnectivityStatus {
    CONNECTING, CONNECTED, DISCONNECTED
}
