/*
 * Wraps one Keyri instance behind methods that report results through a KeyriCallback instead of
 * returning values. Most methods pass the callback to processResult, along with a lambda that
 * calls the matching Keyri method. initiateQrSession instead runs its own coroutine on the IO
 * dispatcher and delivers its outcome on the main dispatcher. Overloads without a user id forward
 * the literal "ANON" as publicUserId. The wrapped instance is built once in the constructor and
 * shared by every call.
 */
package com.priveren.keyrisdkjava

import android.content.Context
import android.net.Uri

import androidx.fragment.app.FragmentManager

import com.priveren.keyrisdk.Keyri
import com.priveren.keyrisdk.entity.fingerprint.response.FingerprintEventResponse
import com.priveren.keyrisdk.entity.login.LoginObject
import com.priveren.keyrisdk.entity.register.RegisterObject
import com.priveren.keyrisdk.sec.fraud.enums.EventType

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyriSdk @JvmOverloads constructor(
    private val context: Context,
    private val appKey: String,
    private val publicApiKey: String? = null,
    private val serviceEncryptionKey: String? = null,
    blockEmulatorDetection: Boolean = true,
) {
    /**
     * Built eagerly from all constructor arguments; blockEmulatorDetection is used only here and
     * is not kept as a field.
     */
    private val keyri: Keyri = Keyri(context, appKey, publicApiKey, serviceEncryptionKey, blockEmulatorDetection)

    /**
     * This and the next three methods are the overloads that use "ANON" as publicUserId.
     */
    fun generateAssociationKey(callback: KeyriCallback<String>) {
        generateAssociationKey("ANON", callback)
    }
    fun generateUserSignature(data: String, callback: KeyriCallback<String>) {
        generateUserSignature("ANON", data, callback)
    }
    fun getAssociationKey(callback: KeyriCallback<String>) {
        getAssociationKey("ANON", callback)
    }
    fun sendEvent(eventType: EventType, success: Boolean, callback: KeyriCallback<FingerprintEventResponse?>) {
        sendEvent("ANON", eventType, success, callback)
    }


    fun generateAssociationKey(publicUserId: String, callback: KeyriCallback<String>) {
        processResult(callback) { keyri.generateAssociationKey(publicUserId) }
    }
    fun generateUserSignature(publicUserId: String, data: String, callback: KeyriCallback<String>) {
        processResult(callback) { keyri.generateUserSignature(publicUserId, data) }
    }
    fun getAssociationKey(publicUserId: String, callback: KeyriCallback<String>) {
        processResult(callback) { keyri.getAssociationKey(publicUserId) }
    }
    fun sendEvent(publicUserId: String, eventType: EventType, success: Boolean, callback: KeyriCallback<FingerprintEventResponse?>) {
        processResult(callback) { keyri.sendEvent(publicUserId, eventType, success) }
    }


    /**
     * Unwraps KeyriSession to its inner session before handing it to Keyri.
     */
    fun initializeDefaultConfirmationScreen(fragmentManager: FragmentManager, session: KeyriSession, payload: String, callback: KeyriCallback<Unit>) {
        processResult(callback) { keyri.initializeDefaultConfirmationScreen(fragmentManager, session.session, payload) }
    }

    fun initiateQrSession(sessionId : String, publicUserId: String?, callback : KeyriCallback<KeyriSession>) {
        // Handles exceptions thrown inside the launched coroutine that the Result handlers below
        // do not cover. Unlike those handlers, it calls onError without switching to the main
        // dispatcher.
        val errorHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(
            CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                callback.onError(exception)
            }
        }
        // A fresh scope is created on each call and not stored, so this class cannot cancel the
        // launched work.
        CoroutineScope(Dispatchers.IO + errorHandler).launch {
            // keyri.initiateQrSession yields a Result. On success the session is wrapped as a
            // KeyriSession; on failure the exception goes to onError. Both paths switch to the
            // main dispatcher before the callback runs.
            keyri.initiateQrSession(sessionId, publicUserId).onSuccess { session ->
                withContext(Dispatchers.Main) {
                    callback.onComplete(KeyriSession(session))
                }
            }.onFailure { exception ->
                withContext(Dispatchers.Main) {
                    callback.onError(exception)
                }
            }
        }
    }

    fun listAssociationKeys(callback: KeyriCallback<Map<String, String>>) {
        processResult(callback) { keyri.listAssociationKeys() }
    }
    fun listUniqueAccounts(callback: KeyriCallback<Map<String, String>>) {
        processResult(callback) { keyri.listUniqueAccounts() }
    }
    fun login(publicUserId: String?, callback: KeyriCallback<LoginObject?>) {
        processResult(callback) { keyri.login(publicUserId) }
    }
    fun processLink(fragmentManager: FragmentManager, url: Uri, payload: String, publicUserId: String?, callback: KeyriCallback<Unit>) {
        processResult(callback) { keyri.processLink(fragmentManager, url, payload, publicUserId) }
    }
    fun register(publicUserId: String?, callback: KeyriCallback<RegisterObject?>) {
        processResult(callback) { keyri.register(publicUserId) }
    }
    fun removeAssociationKey(publicUserId: String, callback: KeyriCallback<Unit>) {
        processResult(callback) { keyri.removeAssociationKey(publicUserId) }
    }
}
