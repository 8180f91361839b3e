/*
 * Robolectric tests that build MessageSocket and AppFeedSocket clients with their builders and
 * drive them against a BrokerServer. setUp calls resetSocketClient on both socket types and then
 * starts the server. tearDown disconnects every client the test built and then stops the server,
 * which is why the client helper records each client it creates. Requests are JsonObjects built by
 * request and sent through the client's typed methods. One Replies instance collects the answers
 * and also serves as the invalid-session and socket-error listener, so those events appear as keys
 * alongside the normal replies. The tests cover login, credentials, market, account, orders,
 * session loss, reconnection after the background, feed pushes and port failover.
 */
package com.telvalio.backconnectsdk.network.socket

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.google.gson.JsonObject
import com.obbemex.stub.broker.BrokerServer
import com.obbemex.trading.Const.Constants
import com.telvalio.backconnectsdk.interfaces.OnLoginResponseListener
import com.telvalio.backconnectsdk.interfaces.OnMarketResponseListener
import com.telvalio.backconnectsdk.models.account.AccountResponse
import com.telvalio.backconnectsdk.models.cashbook.CashBookResponse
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** SocketClient as its builders make it, against the stand-in broker where the setting points. */
@RunWith(RobolectricTestRunner::class)
class SocketClientTest {

    /**
     * The application context supplies the ConnectivityManager, whose shadow lets one test remove
     * the active network.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val host = Constants.host("virtual.broker.example")
    /**
     * Ten ports, 5678 through 5687 inclusive. The failover test expects the client to settle on
     * the first of them.
     */
    private val ports = (5678..5687).toList()
    /**
     * JUnit builds a new instance for each test, so replies never carry over from an earlier test.
     */
    private val replies = Replies()
    private lateinit var server: BrokerServer
    private val clients = ArrayList<SocketClient>()

    @Before
    fun setUp() {
        MessageSocket.resetSocketClient()
        AppFeedSocket.resetSocketClient()
        server = BrokerServer.start()
    }

    @After
    fun tearDown() {
        clients.forEach { it.disconnect() }
        server.stop()
    }

    /**
     * Every value goes through toString, so numbers are sent as JSON strings. For example,
     * request("SYMR") gives an object whose only property is MSGTYPE set to SYMR.
     */
    private fun request(type: String, vararg fields: Pair<String, Any>) = JsonObject().apply {
        addProperty("MSGTYPE", type)
        fields.forEach { addProperty(it.first, it.second.toString()) }
    }

    /**
     * The ports default to the shared list. The failover test passes a list with an extra port in
     * front.
     */
    private fun client(ports: List<Int> = this.ports) = MessageSocket.MessageSocketClientBuilder()
        .setType("MessageSocket")
        .setHosts(listOf(host))
        .setPorts(ports)
        .setConnectivityManager(context.getSystemService(ConnectivityManager::class.java))
        .setOnInvalidSessionListener(replies)
        .setOnSocketErrorListenerCallback(replies)
        .build().also { clients += it }

    /**
     * Consumes the login reply, so a later await of "logIn" can only see a new login, such as the
     * one the foreground test expects.
     */
    private fun loggedIn(): SocketClient = client().apply {
        logIn(request("LOGN", "userId" to "demo", "pswd" to "demo1234"), logInResponseCallback = replies)
        assertTrue(replies.await("logIn").status)
    }

    /**
     * Uses the same 400 × 25 ms polling as Replies.await. The final assertTrue checks once more,
     * so a condition that turns true during the last sleep still passes.
     */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun readmeExampleLogsInAndShowsTheWatchList() {
        val lines = ArrayList<String>()
        // This local function shadows Kotlin's println, so the example's output collects in lines
        // instead of being printed.
        fun println(line: String) { lines += line }

        // The example of README.md, "Using the SDK", as it stands there.
        val client = MessageSocket.MessageSocketClientBuilder()
            .setType("MessageSocket")
            .setHosts(listOf(Constants.host("virtual.broker.example")))
            .setPorts((5678..5687).toList())
            .setConnectivityManager(context.getSystemService(ConnectivityManager::class.java))
            .build()

        val login = JsonObject().apply {
            addProperty("MSGTYPE", "LOGN")
            addProperty("userId", "demo")
            addProperty("pswd", "demo1234")
        }
        // The market request is sent from inside the login callback, so it goes out only after a
        // successful login and uses the userId taken from that login's response.
        client.logIn(login, logInResponseCallback = object : OnLoginResponseListener {
            override fun logInResponse(status: Boolean, message: String?, error: String?,
                                       response: LoginResponse?, jsonObject: JsonObject?) {
                // println returns Unit, so this records the refusal and leaves logInResponse in a
                // single statement.
                if (!status) return println("Login refused: $error")
                val market = JsonObject().apply {
                    addProperty("MSGTYPE", "SLRQ")
                    addProperty("userId", response?.response?.userId)
                }
                client.getMarket(market, object : OnMarketResponseListener {
                    override fun marketResponse(status: Boolean, message: String?, error: String?,
                                                marketDataModel: MarketResponse?, jsonObject: JsonObject?) {
                        // Each watch-list symbol becomes one line: the symbol, a space, then its
                        // current price.
                        marketDataModel?.marketData?.symbols?.forEach { println("${it.symbol} ${it.current}") }
                    }
                })
            }
        })
        // End of the example.

        clients += client
        // The wait ends only when exactly four lines exist, so the market reply must list four
        // symbols. This client has no error listeners, so a failure shows up only as a timeout.
        awaitUntil { lines.size == 4 }
        assertEquals(listOf("ALFA", "BETA", "GAMA", "ALFA-JAN"), lines.map { it.substringBefore(' ') })
        assertTrue(lines[0], lines[0].substringAfter(' ').toDouble() > 0)
    }

    @Test
    fun refusedLoginReportsTheErrorAndTheRightPasswordLogsIn() {
        val client = client()
        // A wrong password must produce two entries with the same text: a logIn reply with status
        // false and a socketError.
        client.logIn(request("LOGN", "userId" to "demo", "pswd" to "wrong"), logInResponseCallback = replies)
        val refused = replies.await("logIn")
        assertFalse(refused.status)
        assertEquals("Invalid user name or password.", refused.error)
        assertEquals(refused.error, replies.await("socketError").error)

        // No listener is passed here, yet the answer is read from replies. The test therefore
        // expects the client to keep using the login listener from the first call.
        client.logIn(request("LOGN", "userId" to "demo", "pswd" to "demo1234"))
        val login = replies.model<LoginResponse>("logIn").response
        assertEquals("C1001", login.client)
        // The feed ports arrive as one comma-separated string, which the feed test splits into
        // integers.
        assertEquals("5690,5691", login.feedPort)
    }

    @Test
    fun credentialRequestsReachTheirListeners() {
        val client = client()
        // Each request is awaited before the next one is sent, so every "general" reply is matched
        // to its own request.
        client.signUp(request("SGNR", "userName" to "newbie", "password" to "newbie123", "email" to "n@example.com"), replies)
        assertTrue(replies.model<GeneralResponse>("general").generalRemarks!!.remarks!!.startsWith("Account created for newbie"))
        client.forgotPassword(request("FGPR", "userName" to "demo", "email" to "demo@example.com"), replies)
        assertEquals("Password reset instructions have been sent to demo@example.com.", replies.model<GeneralResponse>("general").generalRemarks!!.remarks)
        client.changePassword(request("CPRQ", "userName" to "demo", "oldPassword" to "demo1234", "newPassword" to "changed99"), replies)
        assertEquals("Your password has been changed.", replies.model<GeneralResponse>("general").generalRemarks!!.remarks)
        client.changePin(request("CPNQ", "userName" to "demo", "oldPin" to "1234", "newPin" to "9876"), replies)
        assertEquals("9876", replies.model<GeneralResponse>("general").generalRemarks!!.changedPinCode)

        // The password and pin changed earlier must hold for this login, so the server keeps them
        // between requests within a test.
        client.logIn(request("LOGN", "userId" to "demo", "pswd" to "changed99"), logInResponseCallback = replies)
        assertEquals("9876", replies.model<LoginResponse>("logIn").response.pinCode)
    }

    @Test
    fun marketAndSymbolRequestsDeliverTheirModels() {
        val client = loggedIn()
        client.getIndexExchanges(request("EXIR", "exchangeCode" to "KSE"), replies)
        assertEquals(listOf("KSE100", "KSE30"), replies.model<ExchangeResponse>("exchange").exchangeData!!.exchanges!!.map { it.symbol })
        client.getSymbols(request("SYMR"), replies)
        // Seven symbols, the same count the feed test expects from the feed push.
        assertEquals(7, replies.model<SymbolsResponse>("symbols").response.symbols.size)
        client.getTopSymbols(request("TSRQ"), replies)
        assertEquals(5, replies.model<TopSymResponse>("topSymbols").response!!.symbols!!.size)
        client.requestQuoteSymbol(request("SDTR", "symbol" to "GAMA", "market" to "REG", "exchange" to "KSE"), replies)
        assertEquals("Gama Oil and Gas", replies.model<MarketSymbol>("quote").name)

        client.addSymbolRequest(request("SREQ", "symbol" to "DLTA", "market" to "REG", "exchange" to "KSE", "requestType" to "ADD"), replies)
        assertEquals("DLTA", replies.model<MarketSymbol>("addSymbol").symbol)
        client.getMarket(request("SLRQ", "userId" to "demo"), replies)
        // The newly added symbol must appear last in the market list.
        assertEquals("DLTA", replies.model<MarketResponse>("market").marketData!!.symbols.last().symbol)
        val remove = request("SREQ", "symbol" to "DLTA", "market" to "REG", "exchange" to "KSE", "requestType" to "REM")
        client.removeSymbolRequest(remove, replies)
        assertEquals("DLTA removed from the watch list.", replies.model<GeneralResponse>("removeSymbol").generalRemarks!!.remarks)
        // Removing the same symbol a second time must fail, returning status false and the text in
        // error.
        client.removeSymbolRequest(remove, replies)
        assertEquals(false to "DLTA is not in the watch list.", replies.await("removeSymbol").let { it.status to it.error })
    }

    @Test
    fun accountRequestsDeliverTheirModels() {
        val client = loggedIn()
        client.getAccountStatus(request("MREQ", "client" to "C1001"), replies)
        assertEquals("BETA", replies.model<AccountResponse>("account").accountData!!.ordersList.single().symbol)
        client.getMarginDetails(request("RMSQ", "client" to "C1001"), replies)
        assertEquals("BETA", replies.model<MarginResponse>("margin").response.custodyList.single().symbol)
        // Sends today's date in the dd/MM/yyyy form.
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        client.getNetShares(request("NCSR", "client" to "C1001", "date" to today), replies)
        assertEquals("500", replies.model<NetShareResponse>("netShares").response.netShareCustody.single().custodyBalance)
        client.cashBookRequest(request("CASR", "client" to "C1001"), replies)
        val entry = replies.model<CashBookResponse>("cashBook").response!!.cashList!!.first()
        // The single-letter pattern accepts both one- and two-digit day and month values. The
        // expected string uses the full month name, a two-digit day and the default locale.
        val day = LocalDate.parse(entry.transDate, DateTimeFormatter.ofPattern("d/M/yyyy"))
        assertEquals(day.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.getDefault())), entry.formattedDate())
        client.getProfile(request("CPFR", "client" to "C1001", "exchangeCode" to "KSE"), replies)
        assertEquals("Demo Trader", replies.model<ProfileResponse>("profile").response.clientName)
    }

    @Test
    fun portfolioPaymentAndLinksRequestsDeliverTheirModels() {
        val client = loggedIn()
        client.getPortfolio(request("PREQ", "client" to "C1001"), replies)
        val holding = replies.model<PortfolioResponse>("portfolio").portfolioData!!.symbols!!.single()
        assertEquals("BETA" to "500", holding.symbol to holding.volume)
        client.paymentRequest(request("PMTR", "client" to "C1001", "amount" to "1000"), replies)
        // The payment is answered under "general", and only its status is checked. The amount 1000
        // then comes back as "1000.00" in the pending withdrawal.
        assertTrue(replies.await("general").status)
        client.getPaymentDetails(request("WDCR", "client" to "C1001"), replies)
        assertEquals("1000.00", replies.model<PaymentResponse>("payment").paymentDetails!!.pendingWithdrawal)
        client.linksRequest(request("WBLR"), replies)
        assertEquals(listOf("Account opening", "Help"), replies.model<LinksResponse>("links").linkData!!.links.map { it.title })
    }

    @Test
    fun ordersAreConfirmedListedOrRefused() {
        val client = loggedIn()
        // Fields shared by both orders. They are spread into request's vararg, followed by the
        // side and volume for each order.
        val order = arrayOf("orderSymbol" to "ALFA", "orderMarket" to "REG", "orderExchange" to "KSE",
            "orderAction" to "NEW", "orderNumber" to "0", "orderType" to "3", "orderPrice" to "0")
        client.tradeOrder(request("ORDR", *order, "orderSide" to "B", "orderVolume" to "10"), replies)
        // A single buy yields two "general" replies in order: an ACPT acceptance and then a TRADE
        // confirmation carrying the same order number.
        val confirmed = replies.model<GeneralResponse>("general").generalRemarks!!
        assertEquals("ACPT" to "ALFA", confirmed.orderAction to confirmed.orderSymbol)
        val traded = replies.model<GeneralResponse>("general").generalRemarks!!
        assertEquals("TRADE" to confirmed.orderNumber, traded.confirmationType to traded.orderNumber)
        client.getOrderStatus(request("OSRQ", "exchange" to "KSE"), replies)
        assertEquals(confirmed.orderNumber, replies.model<OrderStatusResponse>("orderStatus").orderStatusData!!.ordersList!!.single().orderNo)

        // A sell of 100000 must be refused, returning status false, action REJT and an error that
        // starts with "Insufficient holding".
        client.tradeOrder(request("ORDR", *order, "orderSide" to "S", "orderVolume" to "100000"), replies)
        val refused = replies.await("general")
        assertFalse(refused.status)
        assertEquals("REJT", (refused.model as GeneralResponse).generalRemarks!!.orderAction)
        assertTrue(refused.error, refused.error!!.startsWith("Insufficient holding"))
    }

    @Test
    fun textAndLogoutReachTheSessionListener() {
        val client = loggedIn()
        // A second raw connection logs in as the same user. The message ends with "<END>", and the
        // existing client's invalid-session listener must then report reLogin. use closes this
        // socket afterwards.
        Socket(host, ports[0]).use { elsewhere ->
            elsewhere.getOutputStream().write(request("LOGN", "userId" to "demo", "pswd" to "demo1234").toString().plus("<END>").toByteArray())
            assertTrue(replies.await("reLogin").error!!.contains("logged in somewhere else"))
        }
        // A logout must reach both the sessionExpired listener and a "general" reply with the same
        // text.
        client.logOut(request("LOGR", "userId" to "demo"), replies)
        assertEquals("You have been logged out.", replies.await("sessionExpired").error)
        assertEquals("You have been logged out.", replies.model<GeneralResponse>("general").generalRemarks!!.remarks)
    }

    /** Sends the app to the background and back: it reconnects, and no login goes out. */
    private fun comesBackWithoutLoggingIn(client: SocketClient) {
        client.appToBackground()
        client.appToForeground()
        awaitUntil { client.isConnected() }
        Thread.sleep(500) // a login sent on reconnecting is answered by now
        shadowOf(Looper.getMainLooper()).idle()
        // got is read directly because the test checks that something is absent. This relies on
        // every earlier login reply having already been consumed.
        assertFalse(replies.got.any { it.first == "logIn" })
    }

    @Test
    fun theForegroundLogsBackInUntilTheUserLogsOut() {
        val client = loggedIn()
        // After a login, returning from the background must send the login again. After the logout
        // below, it must not.
        client.appToBackground()
        client.appToForeground()
        assertTrue(replies.await("logIn").status)

        client.logOut(request("LOGR", "userId" to "demo"), replies)
        replies.await("sessionExpired")
        comesBackWithoutLoggingIn(client)
    }

    @Test
    fun aLogOutWithoutNetworkStillForgetsTheLogin() {
        val client = loggedIn()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        // With no active network, the logout fails with "No Internet Connection". The saved
        // network info is then restored so the client can reconnect, and the test checks that the
        // stored login was still cleared.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        client.logOut(request("LOGR", "userId" to "demo"), replies)
        assertEquals("No Internet Connection", replies.await("socketError").error)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        comesBackWithoutLoggingIn(client)
    }

    @Test
    fun feedPushesReachTheFeedClientsLiveData() {
        // The client is built inline rather than through loggedIn because the login model is
        // needed: its feedIP and feedPort locate the feed.
        client().logIn(request("LOGN", "userId" to "demo", "pswd" to "demo1234"), logInResponseCallback = replies)
        val login = replies.model<LoginResponse>("logIn").response
        val feed = AppFeedSocket.AppSocketClientBuilder()
            .withType("FeedSocket")
            .withHosts(listOf(login.feedIP))
            .withPorts(login.feedPort.split(",").map { it.toInt() })
            .withConnectivityManager(context.getSystemService(ConnectivityManager::class.java))
            .withOnInvalidSessionListener(replies)
            .build().also { clients += it }
        feed.logIn(request("FLGN", "userId" to login.userId))
        awaitUntil { feed.feedSocketSymbolsList.value != null }
        // By the time the symbols arrive, the feed status must read CONNECTED.
        assertEquals(ConnectivityStatus.CONNECTED, feed.feedSocketStatus.value)
        assertEquals(7, feed.feedSocketSymbolsList.value!!.size)
        assertEquals(listOf("KSE100", "KSE30"), feed.feedSocketExchangesList.value!!.map { it.symbol })
        assertFalse("the feed login's LOGR is no logout", replies.got.any { it.first == "sessionExpired" })
    }

    @Test
    fun aLostConnectionFailsOverToTheNextPort() {
        // Port 0 lets the system pick a free port, opened on the same host address. That port is
        // placed first so the client connects there.
        val first = ServerSocket(0, 1, InetAddress.getByName(host))
        val client = client(listOf(first.localPort) + ports)
        client.connect()
        // Accepting and immediately closing ends the client's stream. Closing the server socket
        // then makes the port refuse connections, so the next request has to move on to ports[0].
        first.accept().close()
        first.close()
        Thread.sleep(500) // the reader meets the end of the stream and closes the socket

        client.getSymbols(request("SYMR"), replies)
        assertEquals(7, replies.model<SymbolsResponse>("symbols").response.symbols.size)
        assertEquals(ports[0], client.currentPort)
    }
}
