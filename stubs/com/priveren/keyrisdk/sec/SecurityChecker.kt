// Stand-in for the sign-in SDK's SecurityChecker (com.priveren.keyrisdk.sec): refuses SDK internals called from outside the SDK.
package com.priveren.keyrisdk.sec

/**
 * Throws SecurityException unless the code that called the checked SDK method (or constructor)
 * belongs to the SDK. Stack frames: 0 this, 1 the check, 2 the checked method, 3 its caller.
 */
internal fun requireSdkCaller() {
    val caller = Throwable().stackTrace.getOrNull(3)?.className ?: return
    if (!caller.startsWith("com.priveren.keyrisdk.")) {
        throw SecurityException("$caller may not call the sign-in SDK's internals")
    }
}

/** The checked SDK function must be called from SDK code. */
fun checkInvokeCall() = requireSdkCaller()

object SecurityChecker {
    /** The checked SDK class may only be created by SDK code (for an abstract one: subclassed). */
    fun checkNewInstanceCall() = requireSdkCaller()
}
