/*
 * Android helper extensions: read the device's Android ID and convert between byte arrays and
 * Base64 strings without line wrapping.
 */
package com.priveren.keyrisdk.utils

import android.content.Context
import android.provider.Settings
import android.util.Base64
import com.priveren.keyrisdk.sec.checkInvokeCall
import java.security.MessageDigest

internal fun Context.getAndroidId(): String? {
    checkInvokeCall()
    return try {
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    } catch (e: Exception) {
        null
    }
}

internal fun String.decodeBase64(): ByteArray = Base64.decode(toByteArray(), Base64.NO_WRAP)

/**
 * The 20-byte SHA-1 digest encodes to a 28-character Base64 string with one padding character.
 */
internal fun ByteArray.sha1Base64(): String = MessageDigest.getInstance("SHA-1").digest(this).encodeBase64()

internal fun ByteArray.encodeBase64(): String = String(Base64.encode(this, Base64.NO_WRAP))
