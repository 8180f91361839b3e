/*
 * Wraps a Session for callers that receive results through KeyriCallback, copying the session's
 * fields into properties once at construction. confirm and deny each hand the callback and a
 * lambda calling the wrapped session to processResult. Because the copies are taken once, later
 * changes to the session do not show here, and assigning publicUserId changes only this wrapper's
 * field.
 */
package com.priveren.keyrisdkjava

import android.content.Context
import com.priveren.keyrisdk.entity.session.MobileTemplateResponse
import com.priveren.keyrisdk.entity.session.RiskAnalytics
import com.priveren.keyrisdk.entity.session.Session
import com.priveren.keyrisdk.entity.session.UserParameters
import com.priveren.keyrisdk.entity.session.WidgetUserAgent

class KeyriSession(internal val session: Session) {
    val widgetOrigin: String? = session.widgetOrigin
    val sessionId: String? = session.sessionId
    val widgetUserAgent: WidgetUserAgent? = session.widgetUserAgent
    val userParameters: UserParameters? = session.userParameters
    val iPAddressMobile: String? = session.iPAddressMobile
    val iPAddressWidget: String? = session.iPAddressWidget
    val riskAnalytics: RiskAnalytics? = session.riskAnalytics
    var publicUserId = session.publicUserId
    val mobileTemplateResponse: MobileTemplateResponse? = session.mobileTemplateResponse

    /**
     * trustNewBrowser defaults to false, so Kotlin callers may leave it out; the flag goes
     * unchanged to the session's confirm.
     */
    fun confirm(payload: String, context: Context, trustNewBrowser: Boolean = false, callback: KeyriCallback<Unit>) {
        processResult(callback) {
            session.confirm(payload, context, trustNewBrowser)
        }
    }

    fun deny(payload: String, context: Context, callback: KeyriCallback<Unit>) {
        processResult(callback) {
            session.deny(payload, context)
        }
    }
}
