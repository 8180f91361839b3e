/*
 * Keeps one TCP connection to a server picked from host and port lists, sends JSON requests over
 * it and hands each reply to the listener stored by the request that asked for it. A request
 * method saves its listener in a field and makes sure a socket is open through
 * checkSocketConnection. It then writes the JSON followed by "<END>" through sendMessage. After
 * each successful connect a reader thread reads line by line and posts every line to the main
 * thread, where parseSocketMessage picks a listener by the reply's message type. A failed connect
 * walks through the hosts and then the ports, and a ConnectivityManager callback reconnects and
 * replays the saved login after the network comes back.
 */
package com.telvalio.backconnectsdk.network.socket

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.interfaces.OnAccountStatusResponseListener
import com.telvalio.backconnectsdk.interfaces.OnCashBookResponseListener
import com.telvalio.backconnectsdk.interfaces.OnChartsResponseListener
import com.telvalio.backconnectsdk.interfaces.OnExchangeResponseListener
import com.telvalio.backconnectsdk.interfaces.OnGeneralResponseListener
import com.telvalio.backconnectsdk.interfaces.OnInvalidSessionListener
import com.telvalio.backconnectsdk.interfaces.OnLinksResponseListener
import com.telvalio.backconnectsdk.interfaces.OnLoginResponseListener
import com.telvalio.backconnectsdk.interfaces.OnMarginResponseListener
import com.telvalio.backconnectsdk.interfaces.OnMarketResponseListener
import com.telvalio.backconnectsdk.interfaces.OnNetShareResponseListener
import com.telvalio.backconnectsdk.interfaces.OnOrderStatusResponseListener
import com.telvalio.backconnectsdk.interfaces.OnPaymentResponseListener
import com.telvalio.backconnectsdk.interfaces.OnPortfolioResponseListener
import com.telvalio.backconnectsdk.interfaces.OnPortfolioWatchResponseListener
import com.telvalio.backconnectsdk.interfaces.OnProfileResponseListener
import com.telvalio.backconnectsdk.interfaces.OnRequestQuoteSymbolListener
import com.telvalio.backconnectsdk.interfaces.OnSocketErrorListener
import com.telvalio.backconnectsdk.interfaces.OnSymbolAddResponseListener
import com.telvalio.backconnectsdk.interfaces.OnSymbolRemoveResponseListener
import com.telvalio.backconnectsdk.interfaces.OnSymbolsResponseListener
import com.telvalio.backconnectsdk.interfaces.OnTopSymbolsResponseListener
import com.telvalio.backconnectsdk.models.account.AccountResponse
import com.telvalio.backconnectsdk.models.cashbook.CashBookResponse
import com.telvalio.backconnectsdk.models.exchange.Exchange
import com.telvalio.backconnectsdk.models.exchange.ExchangeResponse
import com.telvalio.backconnectsdk.models.general.GeneralResponse
import com.telvalio.backconnectsdk.models.links.LinksResponse
import com.telvalio.backconnectsdk.models.login.LoginResponse
import com.telvalio.backconnectsdk.models.margin.MarginResponse
import com.telvalio.backconnectsdk.models.market.MarketResponse
import com.telvalio.backconnectsdk.models.market.MarketSymbol
import com.telvalio.backconnectsdk.models.netshare.NetShareResponse
import com.telvalio.backconnectsdk.models.orderstats.OrderStatusResponse
import com.telvalio.backconnectsdk.models.payment.PaymentResponse
import com.telvalio.backconnectsdk.models.portfolio.PortfolioResponse
import com.telvalio.backconnectsdk.models.profile.ProfileResponse
import com.telvalio.backconnectsdk.models.symbols.SymbolsResponse
import com.telvalio.backconnectsdk.models.topsymbol.TopSymResponse
import com.telvalio.backconnectsdk.utils.SocketRequests
import com.telvalio.backconnectsdk.utils.getError
import com.telvalio.backconnectsdk.utils.getExchangesList
import com.telvalio.backconnectsdk.utils.getMarketSymbolsList
import com.telvalio.backconnectsdk.utils.getMessageType
import com.telvalio.backconnectsdk.utils.getResponseObject
import com.telvalio.backconnectsdk.utils.getSuccessMessage
import com.telvalio.backconnectsdk.utils.isInternetAvailable
import com.telvalio.backconnectsdk.utils.isSuccess
import com.telvalio.backconnectsdk.utils.parseJsonObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.Socket
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The type string is compared with "FeedSocket" and "MessageSocket" in parseSocketMessage; it
 * decides which replies update the feed status and which reach the exchange listener.
 * delayToWaitForConnection is the number of seconds connect waits for each attempt; zero or less
 * makes connect return at once and finish the attempt on its own thread. Without a
 * connectivityManager no network callback is registered, and checkSocketConnection refuses every
 * request.
 */
class SocketClient(
    private val type: String = "",
    private var hosts: List<String>?,
    private var ports: List<Int>?,
    private var socketClientCallback: SocketClientCallback?,
    private var appTransitionStatus: AppTransitionStatus? = null,
    private val onInvalidSessionListener: OnInvalidSessionListener? = null,
    private val onSocketErrorListener: OnSocketErrorListener? = null,
    private val connectivityManager: ConnectivityManager? = null,
    private val allowLogs: Boolean = true,
    private val delayToWaitForConnection: Int = 5
) {
    /**
     * Assigned in initNetworkClient, which the init block calls only when a connectivityManager
     * was given; it stays null otherwise.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Posted CONNECTED when the network callback reports an available network and DISCONNECTED
     * when it reports one lost; postValue lets the connectivity callback thread update it.
     */
    private val _networkStatus = MutableLiveData<ConnectivityStatus>()
    val networkStatus: LiveData<ConnectivityStatus> = _networkStatus
    /**
     * Set CONNECTED by a successful feed-login reply or by any feed response on a "FeedSocket"
     * client, and DISCONNECTED when the network is lost.
     */
    private val _feedSocketStatus = MutableLiveData<ConnectivityStatus>()
    val feedSocketStatus: LiveData<ConnectivityStatus> = _feedSocketStatus
    /**
     * In this class only the network-lost callback posts to it, and always with DISCONNECTED.
     */
    private val _messageSocketStatus = MutableLiveData<ConnectivityStatus>()
    val messageSocketStatus: LiveData<ConnectivityStatus> = _messageSocketStatus
    /**
     * Replaced as a whole by each feed response; the symbols list below is filled from the same
     * message.
     */
    private val _feedSocketExchangesList = MutableLiveData<List<Exchange>>()
    val feedSocketExchangesList: LiveData<List<Exchange>> = _feedSocketExchangesList
    private val _feedSocketSymbolsList = MutableLiveData<List<MarketSymbol>>()
    val feedSocketSymbolsList: LiveData<List<MarketSymbol>> = _feedSocketSymbolsList
    /**
     * The single live connection. connect closes and replaces it on every attempt, and disconnect
     * closes it and sets it to null. The sender threads and the status checks read it from
     * different threads.
     */
    private var socket: Socket? = null
    /**
     * True after the network was lost, or when there was no internet as the client was built, so
     * the next onAvailable reconnects and replays the login; a network that becomes available
     * without a loss starts no reconnect.
     */
    private var wasNetworkLost = false
    /**
     * The last login request, replayed after the network returns and by appToForeground, and
     * cleared by logOut. logIn stores it only once the socket is connected, inside its
     * checkSocketConnection block.
     */
    internal var logInJsonRequest: JsonObject? = null
    /**
     * Each listener below fills one slot per request kind: the request method overwrites it, and
     * parseSocketMessage reads it when a reply of the matching type arrives. A second request of
     * the same kind sent before the first reply sends both replies to the newer listener.
     */
    private var indexExchangeResponseCallback: OnExchangeResponseListener? = null
    /**
     * Set by getAccountStatus and called for replies of type MARGIN, not MARGIN_DETAIL.
     */
    private var accountResponseCallback: OnAccountStatusResponseListener? = null
    private var paymentResponseCallback: OnPaymentResponseListener? = null
    /**
     * Set by paymentRequest and called for WITHDRAW_FUND replies.
     */
    private var fundsWithdrawResponseCallback: OnGeneralResponseListener? = null
    /**
     * Set by getMarginDetails and called for MARGIN_DETAIL replies.
     */
    private var marginResponseCallback: OnMarginResponseListener? = null
    private var marketResponseCallback: OnMarketResponseListener? = null
    private var logInResponseCallback: OnLoginResponseListener? = null
    private var logOutResponseCallback: OnGeneralResponseListener? = null
    private var signUpResponseCallback: OnGeneralResponseListener? = null
    private var changePasswordResponseCallback: OnGeneralResponseListener? = null
    private var changePinResponseCallback: OnGeneralResponseListener? = null
    private var forgotPasswordResponseCallback: OnGeneralResponseListener? = null
    private var chartsResponseCallback: OnChartsResponseListener? = null
    private var symbolsResponseCallback: OnSymbolsResponseListener? = null
    private var requestQuoteSymbolResponseCallback: OnRequestQuoteSymbolListener? = null
    private var topSymbolsResponseCallback: OnTopSymbolsResponseListener? = null
    private var tradeOrderResponseCallback: OnGeneralResponseListener? = null
    /**
     * tradeOrder sets this and the field above together. A TRADE_CONFIRMATION reply goes to this
     * queue listener when one is set and to the order listener otherwise, while TRADE_ORDER
     * replies reach only the order listener.
     */
    private var tradeOrderQueueResponseCallback: OnGeneralResponseListener? = null
    private var subscriptionRequestResponseCallback: OnGeneralResponseListener? = null
    private var removeSymbolResponseCallback: OnSymbolRemoveResponseListener? = null
    private var addSymbolResponseCallback: OnSymbolAddResponseListener? = null
    private var marketStatResponseCallback: OnGeneralResponseListener? = null
    private var netShareResponseCallback: OnNetShareResponseListener? = null
    private var cashbookResponseCallback: OnCashBookResponseListener? = null
    private var linksResponseCallback: OnLinksResponseListener? = null
    private var portfolioResponseCallback: OnPortfolioResponseListener? = null
    private var portfolioWatchResponseCallback: OnPortfolioWatchResponseListener? = null
    private var profileResponseCallback: OnProfileResponseListener? = null
    private var orderStatusResponseCallback: OnOrderStatusResponseListener? = null
    private var recentMessageRequestType: String? = null
    /**
     * The last request sent by the data request methods, getMarket through linksRequest, kept for
     * resendLastRequest; login, logout, sign-up, password, PIN and forgot-password requests leave
     * it unchanged.
     */
    private var recentJsonRequest: JsonObject? = null
    /**
     * Host of the current or last attempted connection. connect keeps it once it is set, and
     * reConnectWithNextHostAndPort moves it along the list.
     */
    var currentHost: String? = null
        private set
    /**
     * Becomes null when the port list is used up, which makes the next connect start again from
     * the first port.
     */
    var currentPort: Int? = null
        private set
    val allHosts: List<String>?
        get() = hosts
    /**
     * Replacing the list leaves currentHost as it is. The next fallback looks that host up in the
     * new list, and if it is absent indexOf gives -1, so the walk starts at index 0.
     */
    fun setHosts(hosts: List<String>?) {
        this.hosts = hosts
    }
    val allPorts: List<Int>?
        get() = ports
    fun setPorts(ports: List<Int>?) {
        this.ports = ports
    }
    val currentHostAndPort: Pair<String?, Int?>
        get() = Pair(currentHost, currentPort)

    /**
     * Text for logs only: the chosen host and port plus the resolved address of the socket, which
     * reads null while no socket exists.
     */
    val completeHostAddress: String get() {
        val ipAddress = socket?.inetAddress?.hostAddress
        val complete = "IP: $currentHost" + " , " + "PORT: $currentPort" + ", (" + "$ipAddress" + ")"
        return complete
    }
    /**
     * Sets the target and starts a connect, or ends the fallback chain when port is null. Ending
     * leaves currentPort null, so a later connect picks the first port again. With a positive
     * delay connect blocks until its attempt settles, so the log line below comes after it.
     */
    private fun reConnect(host: String?, port: Int?, onConnected: (() -> Unit)? = null){
        currentHost = host
        currentPort = port
        if (port == null) {
            socketLog("we couldn't connect to any provided hosts & ports")
        } else {
            connect(onConnected)
            socketLog("ReConnecting with ($completeHostAddress)")
        }
    }
    /**
     * Asks for a network with internet access over Wi-Fi or cellular and keeps the socket in step
     * with it: losing the network marks all three statuses disconnected, and regaining it after a
     * loss reconnects and logs in again.
     */
    private fun initNetworkClient() {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Runs on the connectivity callback thread; with a positive delay the connect below
            // blocks that thread for the length of the attempt.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                socketLog("Network onAvailable: ${network.hashCode()}")
                _networkStatus.postValue(ConnectivityStatus.CONNECTED)
                // Only a return after a loss reconnects, and the flag is cleared first so a
                // repeated onAvailable does not start a second connect.
                if (wasNetworkLost) {
                    wasNetworkLost = false
                    connect {
                        socketLog( "allowed reconnect after network available changed")
                        // With a known host and port the saved login is replayed, if there is one.
                        // Otherwise a reconnect starts from the first host and first port, using
                        // an empty host and port 0 when a list is null or empty.
                        if(currentPort != null && currentHost != null) {
                            logInJsonRequest?.let(::logIn)
                        } else {
                            val host = hosts?.firstOrNull() ?: ""
                            val port = ports?.firstOrNull() ?: 0
                            reConnect(host, port)
                        }
                    }
                }
            }
            // Only logs whether the network is unmetered; the connection is not touched.
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                val unmetered =
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                socketLog("Network onCapabilitiesChange UnMetered:$unmetered")
            }
            override fun onLost(network: Network) {
                super.onLost(network)
                // The socket is not closed here; the flag makes the next onAvailable open a new
                // one.
                wasNetworkLost = true
                socketLog("Network onLost: ${network.hashCode()}")
                _networkStatus.postValue(ConnectivityStatus.DISCONNECTED)
                _feedSocketStatus.postValue(ConnectivityStatus.DISCONNECTED)
                _messageSocketStatus.postValue(ConnectivityStatus.DISCONNECTED)
            }
        }
        // networkCallback was assigned just above, so the !! cannot fail here.
        connectivityManager?.requestNetwork(networkRequest, networkCallback!!)
    }
    /**
     * Connect to a socket using the specified host and port.
     */
    fun connect(onConnected: (() -> Unit)? = null) {
        // Keeps a host and port already chosen and otherwise takes the first list entries, which
        // leaves null when a list is null or empty. On success the reader thread starts,
        // socketClientCallback.onConnected fires, then the given onConnected runs; a failure moves
        // on to the next host or port.
        currentHost = currentHost ?: if (hosts != null) hosts?.firstOrNull() else null
        currentPort = currentPort ?: if (ports != null) ports?.firstOrNull() else null
        // Set by the task when opening the socket throws. It tells the code after the wait that
        // the task already started its own fallback, so the reader, the callbacks and the fallback
        // are not started twice.
        var isException = false
        val socketTask = Runnable {
            try {
                // Closing the old socket first ends its reader thread; a failure to close is
                // ignored so it cannot stop the new attempt.
                runCatching { socket?.close() }
                socket = null
                // The constructor blocks until the connection opens or fails; a null port is
                // passed as 0.
                socket = Socket(currentHost, currentPort ?: 0)
            } catch (e: Exception) {
                socketLog("Exception in Socket($currentHost,$currentPort)," + e.localizedMessage)
                e.printStackTrace()
                isException = true
                // The fallback runs inside this task, so a nested connect may have replaced socket
                // with a connected one by the time the next line reads it. In that case no failure
                // is reported for this attempt.
                if(socket ==null || !(socket?.isConnected ?: false)){
                    reConnectWithNextHostAndPort(onConnected)
                }
                // Notify the socketClientCallback of connection failure, unless the fallback connected
                if (socket?.isConnected != true) socketClientCallback?.onConnectionFailure(e, null)
            }
        }
        // Without a delay there is no timeout; the thread waits as long as the Socket constructor
        // does.
        if (delayToWaitForConnection <= 0) {
            val socketThread = Thread {
                socketTask.run()
                // Skipped after an exception, because the nested connect started by the fallback
                // does its own reader setup and callbacks.
                if (!isException) socket?.let {
                    handleIncomingMessageListener(it)
                    socketClientCallback?.onConnected(this)
                    onConnected?.invoke()
                }
            }
            socketThread.start() // Start the thread to establish the connection
        } else {
            // A new single-thread executor per call. future.get blocks the thread that called
            // connect, so a positive delay holds up that caller for up to that many seconds per
            // attempt.
            val executor: ExecutorService = Executors.newSingleThreadExecutor()
            val future = executor.submit(socketTask)
            try {
                socketLog("Connecting with ($completeHostAddress), $delayToWaitForConnection second timer starts")
                future.get(delayToWaitForConnection.toLong(), TimeUnit.SECONDS) // Waits for the given seconds
                // The future has already finished here, so this cancel has no effect.
                future.cancel(true) // Cancel the future if it's still running
                var connected = false
                // A socket with no exception means the constructor returned, that is, the
                // connection opened.
                socket?.takeIf { !isException }?.let {
                    // Assuming the socket is connected when it ends here
                    connected = true
                    handleIncomingMessageListener(it)
                    socketLog("Connected with ($completeHostAddress)")
                    socketClientCallback?.onConnected(this)
                    onConnected?.let{
                        it()
                    }
                }
                // Reached when the task ended without an exception yet no socket is held; the
                // failure is reported without a cause.
                if(!connected && !isException){
                    socketClientCallback?.onConnectionFailure(null, null)
                }
            } catch (e: InterruptedException) {
                socketLog("Exception in Socket($currentHost,$currentPort) executor," + e.localizedMessage)
                future.cancel(true) // Cancel the future due to interruption
                e.printStackTrace()
                // Handle interruption during connection attempt
                if(socket == null || !(socket?.isConnected ?: false)){
                    reConnectWithNextHostAndPort(onConnected)
                }
            } catch (e: ExecutionException) {
                future.cancel(true) // Cancel the future due to the execution exception
                socketLog("Exception in Socket($currentHost,$currentPort) executor," + e.localizedMessage)
                e.printStackTrace()
                // Handle execution exception during the connection attempt
                if(socket == null || !(socket?.isConnected ?: false)){
                    reConnectWithNextHostAndPort(onConnected)
                }
            } catch (e: TimeoutException) {
                future.cancel(true) // Cancel the future due to timeout
                socketLog("Exception in Socket($currentHost,$currentPort) executor," + e.localizedMessage)
                e.printStackTrace()
                // Handle timeout exception
                if(!isException && (socket == null || !(socket?.isConnected ?: false))){
                    socketLog("5 second ended in connecting with: $completeHostAddress")
                    reConnectWithNextHostAndPort(onConnected)
                }
            }
            // shutdown lets the running task finish and then frees its thread; it does not stop an
            // attempt still in progress.
            executor.shutdown() // Shutdown the executor to release resources
        }
    }
    /**
     * java.net.Socket.isConnected stays true after close, so this reads false only while no socket
     * is held or none ever connected; checkSocketConnection also tests isClosed.
     */
    fun isConnected() = socket?.isConnected ?: false

    /**
     * Tries every host with the current port before moving to the next port. Example: hosts [A,
     * B], ports [1, 2] give A:1 and B:1. From B the next host index is 2, past the end, so the
     * port moves from index 0 to 1 and the host returns to A, giving A:2 and B:2. After B:2 the
     * port lookup yields null and reConnect stops.
     */
    private fun reConnectWithNextHostAndPort(onConnected: (() -> Unit)? = null) {
        var canTryFromSocketHosts = false
        if (hosts != null) {
            // indexOf gives -1 for a host not in the list, so the next index is 0 and the first
            // host is tried; with duplicate entries the first copy decides which host comes next.
            val indexOfCurrentHost = hosts!!.indexOf(currentHost ?: "") + 1
            val host = hosts!!.getOrNull(indexOfCurrentHost)
            if (host != null) {
                currentHost = host
                connect(onConnected)
                socketLog("Connecting now with ($completeHostAddress)")
                canTryFromSocketHosts = true
            }
        }
        // Reached when the hosts are used up or the list is null: the port moves on and the host
        // goes back to the first entry.
        if (!canTryFromSocketHosts) {
            var port: Int? = null
            var host = ""
            if (ports != null) {
                // A port missing from the list, including a null currentPort read as 0 when 0 is
                // not listed, restarts at index 0; past the last port getOrNull gives null, which
                // reConnect treats as the end.
                val indexOfCurrentPort = ports!!.indexOf(currentPort ?: 0) + 1
                port = ports!!.getOrNull(indexOfCurrentPort)
            }
            if (hosts != null) {
                host = hosts?.firstOrNull().orEmpty()
            }
            reConnect(host, port, onConnected)
        }
    }

    /**
     * Disconnect from the current socket, if connected.
     */
    fun disconnect() {
        // Closes and drops the socket, which makes the reader blocked on it fail with an
        // IOException that goes to incomingMessageException. onDisconnected fires even when no
        // socket was open. The saved login and the network callback stay, so appToForeground or a
        // network return can connect again.
        try {
            socketLog("DisConnecting")
            // Setting socket to null makes isConnected read false afterwards and lets a second
            // call skip the close.
            if (socket != null && !(socket?.isClosed ?: false)) {
                socketLog("Closing socket")
                socket!!.close()
                socket = null
            }
            socketClientCallback?.onDisconnected()
            socketLog("DisConnected")
        }catch (e: Exception) {
            e.printStackTrace()
            socketLog("Exception while DisConnecting: " + e.message)
        }
    }

    /**
     * Sends a message through the socket connection.
     *
     * @param message The message to be sent.
     */
    fun sendMessage(message: String){
        // Append a special delimiter to the message to signal the end of transmission
        val stringMessage = "$message<END>"
        // Check if the socket is not null and is still connected before attempting to send the message
        if(socket?.isConnected == true) {
            // Create a new thread for sending the message asynchronously
            Thread{
                // Each send runs on its own thread, so two messages sent close together are not
                // guaranteed to reach the stream in call order. A failed write goes to
                // sendMessageException and then a connect to the same host and port replaces the
                // socket. When the socket is not connected the message is only logged and dropped.
                try {
                    // Get the output stream from the socket
                    val outputStream = socket?.getOutputStream()
                    // Check if the output stream is not null before writing
                    if(outputStream != null){
                        // Invoke the socket client callback to notify about the message being sent
                        socketClientCallback?.writingOnSocket(currentHost, currentPort, stringMessage)

                        // Convert the message to bytes and write them to the output stream
                        val messageBytes = stringMessage.toByteArray()
                        // Kotlin's toByteArray encodes UTF-8, so the byte count logged below can
                        // be larger than the character count.
                        outputStream.write(messageBytes)
                        // Log the message sent
                        socketLog("Message Sent (${messageBytes.size} bytes)")
                    } else {
                        // If outputStream is null, attempt to reconnect to the socket
                        reConnect(currentHost, currentPort)
                    }
                } catch (e: Exception) {
                    // Print the stack trace for debugging purposes
                    e.printStackTrace()

                    // Notify the socket client callback about the exception
                    socketClientCallback?.sendMessageException(e)

                    // Attempt to reconnect to the socket
                    reConnect(currentHost, currentPort)
                }
            }.start()
            // Start the thread for sending the message
        } else { socketLog("Not sending message, socket not connected") }
    }

    /**
     * Runs onConnected once a socket is usable, opening one first when needed. Without a
     * connectivityManager or without internet the request is dropped and only
     * onSocketErrorListener hears of it. A new socket is opened on a new thread, so onConnected
     * may run on a background thread, and it never runs when every host and port fails.
     */
    private fun checkSocketConnection(onConnected: () -> Unit){
        if(connectivityManager == null || !connectivityManager.isInternetAvailable()) {
            onSocketErrorListener?.socketError(
                if(connectivityManager == null)
                    "Pass the instance of Connectivity Manager"
                else
                    "No Internet Connection"
            )
            return
        }
        // isConnected alone stays true after a close, hence the added isClosed test.
        if (socket?.isConnected != true || socket?.isClosed != false) {
            Thread {
                // One connect at a time: a request that waited behind another's connect uses its socket.
                synchronized(this) {
                    // Holding the lock on this client while connecting makes a second request
                    // wait; when it gets the lock it checks again and reuses the socket the first
                    // one opened. With a positive delay connect returns only after its attempt
                    // settles, so the lock covers the whole attempt.
                    if (socket?.isConnected != true || socket?.isClosed != false) connect(onConnected) else onConnected()
                }
            }.start()
        } else {
            onConnected()
        }
    }

    /**
     * Starts one reader thread per connected socket. It stops at end of stream, on a closed
     * socket, on interruption or on a read error, and read errors go to incomingMessageException.
     * Each line goes to onMessageReceived on the reader thread and is then posted to the main
     * looper for parseSocketMessage, so replies are parsed on the main thread in the order they
     * arrived.
     */
    private fun handleIncomingMessageListener(socket: Socket?) {
        if (socket == null) {
            socketLog( "Socket is null; cannot set incoming listener")
            return
        }
        // A socket that is closed or not connected gets no reader, and only the log shows it.
        if (socket.isConnected && !socket.isClosed) {
            Thread {
                try {
                    // use closes the reader when the loop ends, and closing a socket's input
                    // stream also closes the socket.
                    BufferedReader(InputStreamReader(socket.getInputStream())).use { bufferedReader ->
                        var message: String?
                        while (!socket.isClosed && socket.isConnected && !Thread.currentThread().isInterrupted) {
                            // Messages are split on line breaks; text without a following newline
                            // is delivered only when the next line break or the end of the stream
                            // arrives.
                            message = bufferedReader.readLine()
                            if (message != null) {
                                // Every "<END>" in the line is removed, not only one at the end.
                                message = message.replace("<END>", "")
                                socketClientCallback?.onMessageReceived(message)
                                socketLog("Message Received (${message.length} chars)")
                                val receivedMessage = message
                                // A new Handler per message, all on the main looper, which runs
                                // them in the order they were posted.
                                Handler(Looper.getMainLooper()).post {
                                    parseSocketMessage(receivedMessage)
                                }
                            } else {
                                // EOF reached
                                break
                            }
                        }
                    }
                } catch (ie: InterruptedException) {
                    socketLog( "Socket listener thread interrupted")
                    // Sets the interrupt flag again so code that owns the thread can still see it.
                    Thread.currentThread().interrupt()
                } catch (io: IOException) {
                    socketLog( "IOException in socket listener: ${io.message}")
                    socketClientCallback?.incomingMessageException(io)
                } catch (e: Exception) {
                    e.printStackTrace()
                    socketLog( "Exception in listening socket method: ${e.message}")
                    socketClientCallback?.incomingMessageException(e)
                }
            }.start()
            socketLog( "Incoming message listener added for socket")
        } else {
            socketLog( "Incoming message listener NOT added: Socket is NOT_CONNECTED (${socket.isConnected}) or IS_CLOSED (${socket.isClosed})")
        }
    }
    /**
     * Runs on the main thread. Status, message and error are read once, then the reply's message
     * type picks a branch, which mostly decodes the whole text with Gson into the model for that
     * request kind and passes it to the stored listener. Every reply whose status is not success
     * is also sent to onSocketErrorListener after its branch, so a listener and the error listener
     * can both see one failure.
     */
    private fun parseSocketMessage(socketResponse: String) {
        try {
            val jsonObject: JsonObject? = socketResponse.parseJsonObject()
            val responseObject: JsonObject? = jsonObject?.getResponseObject()
            // isSuccess also accepts a null object, and its result decides the error report after
            // the branch.
            val status: Boolean = jsonObject.isSuccess()
            val message: String? = responseObject?.getSuccessMessage()
            val error: String? = jsonObject?.getError()
            try {
                when (responseObject?.getMessageType()) {
                    // Only a successful feed login changes the feed status; a failed one is
                    // reported by the status check after the branch.
                    SocketRequests.FEED_LOGIN.responseCode -> if (status) _feedSocketStatus.postValue(ConnectivityStatus.CONNECTED)
                    // A logout reply first reaches the logout listener and then ends the session
                    // through sessionExpired, with the response object's "remarks" text as the
                    // reason, whatever the status.
                    SocketRequests.LOGOUT.responseCode -> {
                        logOutResponseCallback?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                        sessionExpired(
                            responseObject?.getSuccessMessage("remarks")
                        )
                    }
                    // Notices are matched case-insensitively: text containing "restart" or
                    // "disconnected", for example "Server RESTART", asks the app to log in again,
                    // and any other notice is passed on as a socket error.
                    SocketRequests.MESSAGE.responseCode -> {
                        if (message?.lowercase()?.contains("restart") == true) {
                            needReLogin(message)
                        } else if (message?.lowercase()?.contains("disconnected") == true) {
                            needReLogin(message)
                        } else {
                            onSocketErrorListener?.socketError(message)
                        }
                    }
                    // Only a "FeedSocket" client marks the feed connected here; the exchanges and
                    // symbols are published for every client type.
                    SocketRequests.FEED_RESPONSE.responseCode -> {
                        if(type == "FeedSocket") {
                            if(socketResponse != null) {
                                _feedSocketStatus.postValue(ConnectivityStatus.CONNECTED)
                            } else {
                                _feedSocketStatus.postValue(ConnectivityStatus.DISCONNECTED)
                            }
                        }
                        // Both lists are parsed from the raw text, not from the response object.
                        val exchanges = socketResponse.getExchangesList()
                        val allSymbols = socketResponse.getMarketSymbolsList()
                        _feedSocketExchangesList.postValue(exchanges)
                        _feedSocketSymbolsList.postValue(allSymbols)
                    }
                    SocketRequests.LOGIN.responseCode -> {
                        logInResponseCallback?.logInResponse(
                            status = status,
                            message = message,
                            error = error,
                            response = Gson().fromJson(socketResponse, LoginResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.SUBSCRIPTION_LIST.responseCode -> {
                        marketResponseCallback?.marketResponse(
                            status = status,
                            message = message,
                            error = error,
                            marketDataModel = Gson().fromJson(socketResponse, MarketResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.ORDER_STATUS.responseCode -> {
                        orderStatusResponseCallback?.orderStatusResponse(
                            status = status,
                            message = message,
                            error = error,
                            orderStatusModel = Gson().fromJson(socketResponse, OrderStatusResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.FORGOT_PASSWORD.responseCode -> {
                        forgotPasswordResponseCallback?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.SIGN_UP.responseCode -> {
                        signUpResponseCallback?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.SYMBOLS.responseCode -> {
                        symbolsResponseCallback?.symbolsResponse(
                            status = status,
                            message = message,
                            error = error,
                            symbolsModel = Gson().fromJson(socketResponse, SymbolsResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    // A quote reply carries market data, but the listener gets only its first
                    // symbol, or null when there is none.
                    SocketRequests.QUOTES_SECURITIES.responseCode -> {
                        requestQuoteSymbolResponseCallback?.let {
                            val marketResponse = Gson().fromJson(socketResponse, MarketResponse::class.java)
                            it.requestQuoteSymbolResponse(
                                status = status,
                                message = message,
                                error = error,
                                symbol = marketResponse?.marketData?.symbols?.firstOrNull(),
                                jsonObject = jsonObject,
                            )
                        }
                    }
                    SocketRequests.TOP_SYMBOLS.responseCode -> {
                        topSymbolsResponseCallback?.topSymbolsResponse(
                            status = status,
                            message = message,
                            error = error,
                            topSymResponse = Gson().fromJson(socketResponse, TopSymResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.PORTFOLIO.responseCode -> {
                        portfolioResponseCallback?.portfolioResponse(
                            status = status,
                            message = message,
                            error = error,
                            portfolioResponse = Gson().fromJson(socketResponse, PortfolioResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    // MARGIN replies go to the account listener set by getAccountStatus, through
                    // its profileResponse method; margin details arrive as MARGIN_DETAIL further
                    // down.
                    SocketRequests.MARGIN.responseCode -> {
                        accountResponseCallback?.profileResponse(
                            status = status,
                            message = message,
                            error = error,
                            response = Gson().fromJson(socketResponse, AccountResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.CHANGE_PASSWORD.responseCode -> {
                        changePasswordResponseCallback?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    // One reply type serves both adding and removing symbols: requestType "REM"
                    // goes to the removal listener, "ADD" to the add listener, and any other value
                    // is reported as an error. Nothing happens when the text decodes to null.
                    SocketRequests.SUBSCRIPTION.responseCode -> {
                        val subscription = Gson().fromJson(socketResponse, GeneralResponse::class.java)
                        if(subscription?.generalRemarks?.requestType == "REM") {
                            removeSymbolResponseCallback?.removeSymbolResponse(
                                status = status,
                                message = message,
                                error = error,
                                generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                                jsonObject = jsonObject,
                                isSymbolRemoved = true
                            )
                        } else if(subscription?.generalRemarks?.requestType == "ADD") {
                            // The added symbol is decoded from the "symbols" object of the
                            // response object; when that is absent an empty object is decoded,
                            // giving a symbol with default fields. A "symbols" value that is not
                            // an object throws, which the inner catch reports.
                            val addedSymbol = Gson().fromJson(
                                responseObject?.getAsJsonObject("symbols") ?: JsonObject(), MarketSymbol::class.java)
                            addedSymbol?.let {
                                addSymbolResponseCallback?.addSymbolResponse(
                                    status = status,
                                    message = message,
                                    error = error,
                                    generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                                    jsonObject = jsonObject,
                                    symbol = addedSymbol
                                )
                            }
                        } else if (subscription != null) {
                            onSocketErrorListener?.socketError("Request Type is not valid: "+subscription.generalRemarks?.requestType)
                        }
                    }
                    SocketRequests.TRADE_ORDER.responseCode -> {
                        tradeOrderResponseCallback?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    // Falls back to the order listener when tradeOrder was called without a queue
                    // listener.
                    SocketRequests.TRADE_CONFIRMATION.responseCode -> {
                        (tradeOrderQueueResponseCallback ?: tradeOrderResponseCallback)?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.CHANGE_PIN.responseCode -> {
                        changePinResponseCallback?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.WITHDRAW_FUND.responseCode -> {
                        fundsWithdrawResponseCallback?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.PAYMENT.responseCode -> {
                        paymentResponseCallback?.paymentResponse(
                            status = status,
                            message = message,
                            error = error,
                            paymentDetails = Gson().fromJson(socketResponse, PaymentResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.MARGIN_DETAIL.responseCode -> {
                        marginResponseCallback?.cashBookResponse(
                            status = status,
                            message = message,
                            error = error,
                            marginData = Gson().fromJson(socketResponse, MarginResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.PROFILE.responseCode -> {
                        profileResponseCallback?.profileResponse(
                            status = status,
                            message = message,
                            error = error,
                            profileResponse = Gson().fromJson(socketResponse, ProfileResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    // Exchange lists reach the listener only on a "MessageSocket" client; on other
                    // clients only the status check below applies.
                    SocketRequests.EXCHANGE.responseCode -> {
                        if(type == "MessageSocket") {
                            indexExchangeResponseCallback?.exchangeResponse(
                                status = status,
                                message = message,
                                error = error,
                                exchangeResponse = Gson().fromJson(socketResponse, ExchangeResponse::class.java),
                                jsonObject = jsonObject,
                            )
                        }
                    }
                    SocketRequests.MARKET_STAT.responseCode -> {
                        marketStatResponseCallback?.generalResponseReceived(
                            status = status,
                            message = message,
                            error = error,
                            generalResponse = Gson().fromJson(socketResponse, GeneralResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }

                    SocketRequests.NET_CUSTODY.responseCode -> {
                        netShareResponseCallback?.netShareResponse(
                            status = status,
                            message = message,
                            error = error,
                            netShareResponse = Gson().fromJson(socketResponse, NetShareResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.CASHBOOK.responseCode -> {
                        cashbookResponseCallback?.cashBookResponse(
                            status = status,
                            message = message,
                            error = error,
                            cashBookResponse = Gson().fromJson(socketResponse, CashBookResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    SocketRequests.LINKS.responseCode -> {
                        linksResponseCallback?.linksResponse(
                            status = status,
                            message = message,
                            error = error,
                            linksResponse = Gson().fromJson(socketResponse, LinksResponse::class.java),
                            jsonObject = jsonObject,
                        )
                    }
                    else -> {
                        // Unknown types are logged and reported; the status check below may report
                        // the same reply again.
                        socketLog("Didn't match any message type : ${responseObject?.getMessageType()}")
                        onSocketErrorListener?.socketError("Didn't match any message type : ${responseObject?.getMessageType()}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                socketLog("when () exception parseSocketMessage(): " + e.message)
                onSocketErrorListener?.socketError("when block exception: " + e.message)
            }
            // Runs after every branch, including else and a branch that threw, so the error
            // listener hears of failures even when no request listener is set.
            if (!status) {
                onSocketErrorListener?.socketError(error)
            }
        } catch (e: Exception) {
            // Catches what the inner block does not: failures while reading the status, message
            // and error, and failures during the final status report.
            socketLog("Exception in parseSocketMessage(): " + e.message)
            onSocketErrorListener?.socketError("ParseSocketMessageException: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Called for logout replies; hands the reason to the app's invalid-session listener.
     */
    private fun sessionExpired(message: String?) {
        onInvalidSessionListener?.sessionExpired(message)
    }

    /**
     * Called for server notices about a restart or a disconnect; logs the notice and asks the app
     * to log in again without reconnecting itself.
     */
    private fun needReLogin(message: String?) {
        socketLog(message)
        onInvalidSessionListener?.reLogin(message)
    }

    /**
     * Can be swapped at any time; the connect, send and reader threads read the field on each use,
     * so a new callback applies from the next event.
     */
    fun setSocketClientCallback(socketClientCallback: SocketClientCallback?) {
        this.socketClientCallback = socketClientCallback
        socketClientCallback?.let {
            socketLog( "socket callback is set. socket-connected="+socket?.isConnected)
        }
    }

    fun setAppStatusCallback(appTransitionStatus: AppTransitionStatus?) {
        this.appTransitionStatus = appTransitionStatus
        appTransitionStatus?.let {
            socketLog( "app status callback is set")
        }
    }

    /**
     * The tag is the class name and each line starts with the client type; a null message is
     * logged as "EMPTY MESSAGE".
     */
    private fun socketLog(message: String?) {
        if(allowLogs) {
            Log.d(SocketClient::class.java.name, "($type)-" + ( message ?: "EMPTY MESSAGE"))
        }
    }
    /**
     * Runs after the property initializers above. Starting with wasNetworkLost true when there is
     * no internet means the first onAvailable connects and replays the login; with internet,
     * nothing connects until a request or appToForeground does.
     */
    init {
        connectivityManager?.let {
            wasNetworkLost = !it.isInternetAvailable()
            initNetworkClient()
        }
    }
    /**
     * Keeps the request's MSGTYPE field as text; a request without that field stores null.
     */
    private fun saveMessageRequest(jsonObject: JsonObject?) {
        recentMessageRequestType = jsonObject?.get("MSGTYPE")?.asString
    }

    /**
     * Unlike the other request methods, passing no listener keeps the previous login listener. The
     * request is saved for replays only once the socket is connected, and refreshingLogin leaves
     * the saved request type unchanged.
     */
    fun logIn(
        logInRequest: JsonObject?,
        refreshingLogin: Boolean = false,
        logInResponseCallback: OnLoginResponseListener? = null,
    ) {
        this.logInResponseCallback = logInResponseCallback ?: this.logInResponseCallback
        if (logInRequest == null) {
            onSocketErrorListener?.socketError("Login request is null")
            return
        }
        checkSocketConnection {
            logInJsonRequest = logInRequest
            if (!refreshingLogin) {
                saveMessageRequest(logInRequest)
            }
            sendMessage(logInRequest.toString())
        }
    }

    fun logOut(
        logOutRequest: JsonObject?,
        logOutResponseCallback: OnGeneralResponseListener? = null
    ) {
        // The listener is replaced even when the request turns out to be null.
        this.logOutResponseCallback = logOutResponseCallback
        if (logOutRequest == null) {
            onSocketErrorListener?.socketError("Logout request is null")
            return
        }
        // A user who logged out is not logged in again when the app or the network comes back.
        logInJsonRequest = null
        // If no socket can be opened the logout is never sent, though the saved login is already
        // cleared.
        checkSocketConnection {
            sendMessage(logOutRequest.toString())
        }
    }

    fun signUp(
        signUpRequest: JsonObject?,
        signUpResponseCallback: OnGeneralResponseListener? = null
    ) {
        this.signUpResponseCallback = signUpResponseCallback
        if (signUpRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            saveMessageRequest(signUpRequest)
            sendMessage(signUpRequest.toString())
        }
    }

    fun changePassword(
        changePasswordRequest: JsonObject?,
        changePasswordResponseCallback: OnGeneralResponseListener? = null
    ) {
        this.changePasswordResponseCallback = changePasswordResponseCallback
        if (changePasswordRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            saveMessageRequest(changePasswordRequest)
            sendMessage(changePasswordRequest.toString())
        }
    }

    fun changePin(
        changePinRequest: JsonObject?,
        changePinResponseCallback: OnGeneralResponseListener? = null
    ) {
        this.changePinResponseCallback = changePinResponseCallback
        if (changePinRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            saveMessageRequest(changePinRequest)
            sendMessage(changePinRequest.toString())
        }
    }

    fun forgotPassword(
        forgotPasswordRequest: JsonObject?,
        forgotPasswordResponseCallback: OnGeneralResponseListener? = null
    ) {
        this.forgotPasswordResponseCallback = forgotPasswordResponseCallback
        // A null request goes to the given listener with status false instead of
        // onSocketErrorListener; getSymbols, cashBookRequest and linksRequest do the same.
        if (forgotPasswordRequest == null) {
            forgotPasswordResponseCallback?.generalResponseReceived(
                status = false,
                message = null,
                error = "Json Request is null",
                generalResponse = null,
                jsonObject = null,
            )
            return
        }
        checkSocketConnection {
            saveMessageRequest(forgotPasswordRequest)
            sendMessage(forgotPasswordRequest.toString())
        }
    }

    fun getMarket(
        marketRequestRequest: JsonObject?,
        marketResponseCallback: OnMarketResponseListener? = null,
    ) {
        this.marketResponseCallback = marketResponseCallback
        if (marketRequestRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            // This and the data requests below save the request only once connected, so a request
            // dropped for lack of a connection is not what resendLastRequest sends.
            recentJsonRequest = marketRequestRequest
            saveMessageRequest(marketRequestRequest)
            sendMessage(marketRequestRequest.toString())
        }
    }

    fun getIndexExchanges(
        indexExchangeRequest: JsonObject?,
        indexExchangeResponseCallback: OnExchangeResponseListener? = null
    ) {
        this.indexExchangeResponseCallback = indexExchangeResponseCallback
        if (indexExchangeRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = indexExchangeRequest
            saveMessageRequest(indexExchangeRequest)
            sendMessage(indexExchangeRequest.toString())
        }
    }

    fun getAccountStatus(
        accountStatusRequest: JsonObject?,
        accountStatusResponseCallback: OnAccountStatusResponseListener? = null
    ) {
        this.accountResponseCallback = accountStatusResponseCallback
        if (accountStatusRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = accountStatusRequest
            saveMessageRequest(accountStatusRequest)
            sendMessage(accountStatusRequest.toString())
        }
    }

    fun getPaymentDetails(
        paymentDetailsRequest: JsonObject?,
        paymentDetailsResponseCallback: OnPaymentResponseListener? = null
    ) {
        this.paymentResponseCallback = paymentDetailsResponseCallback
        if (paymentDetailsRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = paymentDetailsRequest
            saveMessageRequest(paymentDetailsRequest)
            sendMessage(paymentDetailsRequest.toString())
        }
    }

    fun paymentRequest(
        jsonRequest: JsonObject?,
        paymentRequestResponseCallback: OnGeneralResponseListener? = null
    ) {
        // The reply arrives as WITHDRAW_FUND and is routed to this listener.
        this.fundsWithdrawResponseCallback = paymentRequestResponseCallback
        if (jsonRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = jsonRequest
            saveMessageRequest(jsonRequest)
            sendMessage(jsonRequest.toString())
        }
    }

    fun getMarginDetails(
        marginDetailRequest: JsonObject?,
        marginDetailsResponseCallback: OnMarginResponseListener? = null
    ) {
        this.marginResponseCallback = marginDetailsResponseCallback
        if (marginDetailRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = marginDetailRequest
            saveMessageRequest(marginDetailRequest)
            sendMessage(marginDetailRequest.toString())
        }
    }

    fun addSymbolRequest(
        jsonRequest: JsonObject?,
        addSymbolResponseCallback: OnSymbolAddResponseListener? = null
    ) {
        this.addSymbolResponseCallback = addSymbolResponseCallback
        if (jsonRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = jsonRequest
            saveMessageRequest(jsonRequest)
            sendMessage(jsonRequest.toString())
        }
    }

    fun removeSymbolRequest(
        jsonRequest: JsonObject?,
        removeSymbolResponseCallback: OnSymbolRemoveResponseListener? = null
    ) {
        this.removeSymbolResponseCallback = removeSymbolResponseCallback
        if (jsonRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = jsonRequest
            saveMessageRequest(jsonRequest)
            sendMessage(jsonRequest.toString())
        }
    }

    fun getTopSymbols(
        jsonRequest: JsonObject?,
        topSymbolsResponseCallback: OnTopSymbolsResponseListener? = null
    ) {
        this.topSymbolsResponseCallback = topSymbolsResponseCallback
        if (jsonRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = jsonRequest
            saveMessageRequest(jsonRequest)
            sendMessage(jsonRequest.toString())
        }
    }

    fun getNetShares(
        netSharesRequest: JsonObject?,
        netSharesResponseCallback: OnNetShareResponseListener? = null
    ) {
        this.netShareResponseCallback = netSharesResponseCallback
        if (netSharesRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = netSharesRequest
            saveMessageRequest(netSharesRequest)
            sendMessage(netSharesRequest.toString())
        }
    }

    fun getOrderStatus(
        netSharesRequest: JsonObject?,
        orderStatusResponseCallback: OnOrderStatusResponseListener? = null
    ) {
        this.orderStatusResponseCallback = orderStatusResponseCallback
        if (netSharesRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = netSharesRequest
            saveMessageRequest(netSharesRequest)
            sendMessage(netSharesRequest.toString())
        }
    }

    fun tradeOrder(
        placeOrderRequest: JsonObject?,
        placeOrderResponseCallback: OnGeneralResponseListener? = null,
        placeOrderQueueResponseCallback: OnGeneralResponseListener? = null
    ) {
        tradeOrderResponseCallback = placeOrderResponseCallback
        // Both listeners are replaced on every call, so a null queue listener sends confirmations
        // to the order listener.
        tradeOrderQueueResponseCallback = placeOrderQueueResponseCallback
        if (placeOrderRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = placeOrderRequest
            saveMessageRequest(placeOrderRequest)
            sendMessage(placeOrderRequest.toString())
        }
    }

    fun getPortfolio(
        portfolioRequest: JsonObject?,
        portfolioResponseCallback: OnPortfolioResponseListener? = null
    ) {
        this.portfolioResponseCallback = portfolioResponseCallback
        if (portfolioRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = portfolioRequest
            saveMessageRequest(portfolioRequest)
            sendMessage(portfolioRequest.toString())
        }
    }

    fun getProfile(
        profileRequest: JsonObject?,
        profileResponseCallback: OnProfileResponseListener? = null
    ) {
        this.profileResponseCallback = profileResponseCallback
        if (profileRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = profileRequest
            saveMessageRequest(profileRequest)
            sendMessage(profileRequest.toString())
        }
    }

    fun requestQuoteSymbol(
        requestQuoteSymbolRequest: JsonObject?,
        requestQuoteSymbolResponseCallback: OnRequestQuoteSymbolListener? = null
    ) {
        this.requestQuoteSymbolResponseCallback = requestQuoteSymbolResponseCallback
        if (requestQuoteSymbolRequest == null) {
            onSocketErrorListener?.socketError("Json Request is null")
            return
        }
        checkSocketConnection {
            recentJsonRequest = requestQuoteSymbolRequest
            saveMessageRequest(requestQuoteSymbolRequest)
            sendMessage(requestQuoteSymbolRequest.toString())
        }
    }

    fun getSymbols(
        symbolsRequest: JsonObject?,
        symbolsResponseCallback: OnSymbolsResponseListener? = null
    ) {
        this.symbolsResponseCallback = symbolsResponseCallback
        if (symbolsRequest == null) {
            symbolsResponseCallback?.symbolsResponse(
                status = false,
                message = null,
                error = "Json Request is null",
                symbolsModel = null,
                jsonObject = null,
            )
            return
        }
        checkSocketConnection {
            recentJsonRequest = symbolsRequest
            saveMessageRequest(symbolsRequest)
            sendMessage(symbolsRequest.toString())
        }
    }

    fun cashBookRequest(
        cashbookJsonRequest: JsonObject?,
        cashBookResponseListener: OnCashBookResponseListener? = null
    ) {
        this.cashbookResponseCallback = cashBookResponseListener
        if (cashbookJsonRequest == null) {
            cashBookResponseListener?.cashBookResponse(
                status = false,
                message = null,
                error = "Json Request is null",
                cashBookResponse = null,
                jsonObject = null,
            )
            return
        }
        checkSocketConnection {
            recentJsonRequest = cashbookJsonRequest
            saveMessageRequest(cashbookJsonRequest)
            sendMessage(cashbookJsonRequest.toString())
        }
    }

    fun linksRequest(
        linksJsonRequest: JsonObject?,
        linksResponseListener: OnLinksResponseListener? = null
    ) {
        this.linksResponseCallback = linksResponseListener
        if (linksJsonRequest == null) {
            linksResponseListener?.linksResponse(
                status = false,
                message = null,
                error = "Json Request is null",
                linksResponse = null,
                jsonObject = null,
            )
            return
        }
        checkSocketConnection {
            recentJsonRequest = linksJsonRequest
            saveMessageRequest(linksJsonRequest)
            sendMessage(linksJsonRequest.toString())
        }
    }

    /**
     * Sends the last data request again without checking the connection; with no connected socket
     * sendMessage drops it. The reply reaches whichever listener is now stored for that request
     * kind.
     */
    fun resendLastRequest() {
        recentJsonRequest?.let {
            saveMessageRequest(it)
            sendMessage(it.toString())
        }
    }

    /**
     * Calls connect on the caller's thread, so with a positive delay it blocks for the attempt. It
     * replaces any open socket and after connecting replays the saved login, if any; this logIn
     * passes no listener, so the previous login listener gets the reply.
     */
    fun appToForeground() {
        connect {
            logInJsonRequest?.let { logIn(it) }
        }
    }
    /**
     * Closes the socket but keeps the saved login, so appToForeground can log in again.
     */
    fun appToBackground() {
        disconnect()
    }

}
