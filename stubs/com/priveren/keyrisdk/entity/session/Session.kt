// Stand-in for the sign-in SDK's Session (com.priveren.keyrisdk.entity.session): a sign-in request from a browser widget; no sign-in service is behind it.
package com.priveren.keyrisdk.entity.session

import android.content.Context

/**
 * What a browser asked to sign in with. With no sign-in service to answer, confirm and deny only
 * record the answer on this session; nothing is sent.
 */
data class Session(
    val sessionId: String?,
    val widgetOrigin: String? = null,
    val widgetUserAgent: WidgetUserAgent? = null,
    val userParameters: UserParameters? = null,
    val iPAddressMobile: String? = null,
    val iPAddressWidget: String? = null,
    val riskAnalytics: RiskAnalytics? = null,
    val publicUserId: String? = null,
    val mobileTemplateResponse: MobileTemplateResponse? = null,
) {
    /** null while unanswered, then true for confirmed and false for denied. */
    @Volatile
    var confirmed: Boolean? = null
        private set

    suspend fun confirm(payload: String, context: Context, trustNewBrowser: Boolean): Result<Unit> =
        answer(true)

    suspend fun deny(payload: String, context: Context): Result<Unit> = answer(false)

    private fun answer(accept: Boolean): Result<Unit> {
        confirmed = accept
        return Result.success(Unit)
    }
}
