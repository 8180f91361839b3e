// Stand-in for the sign-in SDK's core Keyri (com.priveren.keyrisdk): a sign-in service, not rebuilt; it holds no keys and reaches no server.
package com.priveren.keyrisdk

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.priveren.keyrisdk.confirmation.ConfirmationBottomDialog
import com.priveren.keyrisdk.entity.fingerprint.response.FingerprintEventResponse
import com.priveren.keyrisdk.entity.login.LoginObject
import com.priveren.keyrisdk.entity.register.RegisterObject
import com.priveren.keyrisdk.entity.session.Session
import com.priveren.keyrisdk.sec.fraud.enums.EventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Every call answers with a Result. What needs the sign-in service (keys, signatures, sessions,
 * login, registration, events) fails with IllegalStateException; the key lists are empty, since
 * no key is ever made. The confirmation screen really shows a session and returns the user's
 * answer. With blockEmulatorDetection every call fails on an emulator.
 */
class Keyri(
    private val context: Context,
    private val appKey: String,
    private val publicApiKey: String?,
    private val serviceEncryptionKey: String?,
    private val blockEmulatorDetection: Boolean,
) {
    private fun <T> unavailable(): Result<T> = blocked()
        ?: Result.failure(IllegalStateException("No sign-in service in this build"))

    private fun <T> blocked(): Result<T>? =
        if (blockEmulatorDetection && isEmulator()) {
            Result.failure(SecurityException("Emulators are blocked"))
        } else {
            null
        }

    private fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "goldfish" ||
            Build.HARDWARE == "ranchu" || Build.PRODUCT.contains("sdk_gphone")

    suspend fun generateAssociationKey(publicUserId: String): Result<String> = unavailable()

    suspend fun generateUserSignature(publicUserId: String, data: String): Result<String> = unavailable()

    suspend fun getAssociationKey(publicUserId: String): Result<String> = unavailable()

    suspend fun sendEvent(publicUserId: String, eventType: EventType, success: Boolean): Result<FingerprintEventResponse> =
        unavailable()

    suspend fun initiateQrSession(sessionId: String, publicUserId: String?): Result<Session> = unavailable()

    suspend fun listAssociationKeys(): Result<Map<String, String>> = blocked() ?: Result.success(emptyMap())

    suspend fun listUniqueAccounts(): Result<Map<String, String>> = blocked() ?: Result.success(emptyMap())

    suspend fun login(publicUserId: String?): Result<LoginObject> = unavailable()

    suspend fun register(publicUserId: String?): Result<RegisterObject> = unavailable()

    suspend fun removeAssociationKey(publicUserId: String): Result<Unit> = unavailable()

    /** Shows the session on the confirmation sheet and returns once the user has answered. */
    suspend fun initializeDefaultConfirmationScreen(
        fragmentManager: FragmentManager,
        session: Session,
        payload: String,
    ): Result<Unit> = blocked() ?: withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            ConfirmationBottomDialog(session, payload) { result ->
                if (continuation.isActive) continuation.resume(result)
            }.show(fragmentManager, ConfirmationBottomDialog::class.java.name)
        }
    }

    /** Opens the session named by the link's sessionId parameter and asks the user about it. */
    suspend fun processLink(
        fragmentManager: FragmentManager,
        url: Uri,
        payload: String,
        publicUserId: String?,
    ): Result<Unit> {
        val sessionId = url.getQueryParameter("sessionId")
            ?: return Result.failure(IllegalArgumentException("No sessionId in $url"))
        return initiateQrSession(sessionId, publicUserId).fold(
            { initializeDefaultConfirmationScreen(fragmentManager, it, payload) },
            { Result.failure(it) },
        )
    }
}
