/*
 * A function object that, when invoked, logs the given SocketClient in using that client's own
 * logInJsonRequest.
 */
package com.telvalio.backconnectsdk.network.socket

internal class OnAvailableLogIn(private val client: SocketClient): () -> Unit {

    override fun invoke() {

        client.logIn(client.logInJsonRequest)

    }

}
