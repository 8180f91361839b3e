/*
 * Records replies for the socket tests. Every listener override passes its status, error and one
 * chosen model to put, which appends them under a short key. The test thread then calls await or
 * model, which idles the main looper and removes the oldest entry with that key. Entries under
 * other keys stay queued for later awaits. The keys are short labels and do not always match the
 * method names, so tests must use exactly the strings written here.
 */
package com.telvalio.backconnectsdk.network.socket

import android.os.Looper
import com.google.gson.JsonObject
import com.telvalio.backconnectsdk.interfaces.*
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
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** One answer as a listener got it. */
data class Reply(val status: Boolean, val error: String?, val model: Any?)

/**
 * Every SDK listener at once: each answer is kept under the name of the method that got it, in
 * the order of arrival, on the main looper where SocketClient delivers.
 */
class Replies : OnLoginResponseListener, OnGeneralResponseListener, OnMarketResponseListener,
    OnExchangeResponseListener, OnAccountStatusResponseListener, OnPaymentResponseListener,
    OnMarginResponseListener, OnSymbolAddResponseListener, OnSymbolRemoveResponseListener,
    OnTopSymbolsResponseListener, OnNetShareResponseListener, OnOrderStatusResponseListener,
    OnPortfolioResponseListener, OnProfileResponseListener, OnRequestQuoteSymbolListener,
    OnSymbolsResponseListener, OnCashBookResponseListener, OnLinksResponseListener,
    OnInvalidSessionListener, OnSocketErrorListener {

    /**
     * Public so a test can check what has arrived without consuming it, as
     * comesBackWithoutLoggingIn does. Only await removes entries.
     */
    val got = ArrayList<Pair<String, Reply>>()

    /**
     * Keeps only status, error and a single model. The message text and the raw JsonObject are
     * dropped.
     */
    private fun put(name: String, status: Boolean, error: String?, model: Any?) {
        got += name to Reply(status, error, model)
    }

    /** Waits for the next answer to [name] not yet taken, running the main looper meanwhile. */
    fun await(name: String): Reply {
        // 400 rounds with a 25 ms sleep give at least 10 s of waiting. The looper is idled before
        // each search, so a reply that was already posted is found without sleeping.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            // Takes the oldest match. For example, if got holds two "general" entries, an
            // acceptance and then a trade, the first await returns the acceptance and the second
            // returns the trade.
            val index = got.indexOfFirst { it.first == name }
            if (index >= 0) return got.removeAt(index).second
            Thread.sleep(25)
        }
        // Lists the keys still waiting, to show which answers did arrive.
        fail("No $name answer; got ${got.map { it.first }}")
        // fail is a Java void method, so the compiler still needs a throw to satisfy the Reply
        // return type.
        throw AssertionError()
    }

    /**
     * T is reified, so the cast is checked against the model's real class, and a model of another
     * class throws at this point.
     */
    inline fun <reified T> model(name: String): T = await(name).model as T

    override fun logInResponse(status: Boolean, message: String?, error: String?, response: LoginResponse?, jsonObject: JsonObject?) = put("logIn", status, error, response)
    override fun generalResponseReceived(status: Boolean, message: String?, error: String?, generalResponse: GeneralResponse?, jsonObject: JsonObject?) = put("general", status, error, generalResponse)
    override fun marketResponse(status: Boolean, message: String?, error: String?, marketDataModel: MarketResponse?, jsonObject: JsonObject?) = put("market", status, error, marketDataModel)
    override fun exchangeResponse(status: Boolean, message: String?, error: String?, exchangeResponse: ExchangeResponse?, jsonObject: JsonObject?) = put("exchange", status, error, exchangeResponse)
    /**
     * Two listener interfaces both declare profileResponse with different model types, and Kotlin
     * picks the override by parameter type. This one, taking AccountResponse, is filed as
     * "account"; the ProfileResponse one is filed as "profile".
     */
    override fun profileResponse(status: Boolean, message: String?, error: String?, response: AccountResponse?, jsonObject: JsonObject?) = put("account", status, error, response)
    override fun paymentResponse(status: Boolean, message: String?, error: String?, paymentDetails: PaymentResponse?, jsonObject: JsonObject?) = put("payment", status, error, paymentDetails)
    /**
     * cashBookResponse is overloaded in the same way: the MarginResponse version is filed as
     * "margin" and the CashBookResponse version as "cashBook".
     */
    override fun cashBookResponse(status: Boolean, message: String?, error: String?, marginData: MarginResponse?, jsonObject: JsonObject?) = put("margin", status, error, marginData)
    /**
     * Keeps the MarketSymbol rather than the GeneralResponse, so tests read the added symbol from
     * the model.
     */
    override fun addSymbolResponse(status: Boolean, message: String?, error: String?, generalResponse: GeneralResponse?, jsonObject: JsonObject?, symbol: MarketSymbol?) = put("addSymbol", status, error, symbol)
    /**
     * Keeps the GeneralResponse and ignores isSymbolRemoved. For a failed removal, tests read the
     * status and error instead.
     */
    override fun removeSymbolResponse(status: Boolean, message: String?, error: String?, generalResponse: GeneralResponse?, jsonObject: JsonObject?, isSymbolRemoved: Boolean) = put("removeSymbol", status, error, generalResponse)
    override fun topSymbolsResponse(status: Boolean, message: String?, error: String?, topSymResponse: TopSymResponse?, jsonObject: JsonObject?) = put("topSymbols", status, error, topSymResponse)
    override fun netShareResponse(status: Boolean, message: String?, error: String?, netShareResponse: NetShareResponse?, jsonObject: JsonObject?) = put("netShares", status, error, netShareResponse)
    override fun orderStatusResponse(status: Boolean, message: String?, error: String?, orderStatusModel: OrderStatusResponse?, jsonObject: JsonObject?) = put("orderStatus", status, error, orderStatusModel)
    override fun portfolioResponse(status: Boolean, message: String?, error: String?, portfolioResponse: PortfolioResponse?, jsonObject: JsonObject?) = put("portfolio", status, error, portfolioResponse)
    override fun profileResponse(status: Boolean, message: String?, error: String?, profileResponse: ProfileResponse?, jsonObject: JsonObject?) = put("profile", status, error, profileResponse)
    override fun requestQuoteSymbolResponse(status: Boolean, message: String?, error: String?, symbol: MarketSymbol?, jsonObject: JsonObject?) = put("quote", status, error, symbol)
    override fun symbolsResponse(status: Boolean, message: String?, error: String?, symbolsModel: SymbolsResponse?, jsonObject: JsonObject?) = put("symbols", status, error, symbolsModel)
    override fun cashBookResponse(status: Boolean, message: String?, error: String?, cashBookResponse: CashBookResponse?, jsonObject: JsonObject?) = put("cashBook", status, error, cashBookResponse)
    override fun linksResponse(status: Boolean, message: String?, error: String?, linksResponse: LinksResponse?, jsonObject: JsonObject?) = put("links", status, error, linksResponse)
    /**
     * Status is true and the message goes into the error field, so tests read the text from error.
     */
    override fun sessionExpired(message: String?) = put("sessionExpired", true, message, null)
    override fun reLogin(message: String?) = put("reLogin", true, message, null)
    /**
     * Status is false, and neither button lambda is invoked, so no retry or dismiss action runs.
     */
    override fun socketError(error: String?, okayTapped: (() -> Unit)?, retryTapped: (() -> Unit)?) = put("socketError", false, error, null)
}
