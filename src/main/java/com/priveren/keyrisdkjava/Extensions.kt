/*
 * Runs a suspend action returning a Result on the IO dispatcher and reports its success or failure
 * to the callback on the main dispatcher.
 */
package com.priveren.keyrisdkjava

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun <T> processResult(callback: KeyriCallback<T>, action: suspend () -> Result<T>) {
    // Exceptions that are thrown, rather than returned as a failure Result, skip onSuccess and
    // onFailure and reach onError through this handler.
    val handler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, fail ->
            callback.onError(fail)
        }

    CoroutineScope(Dispatchers.IO + handler).launch {
        action()
            .onSuccess {
                withContext(Dispatchers.Main) {
                    callback.onComplete(it)
                }
            }
            .onFailure {
                withContext(Dispatchers.Main) {
                    callback.onError(it)
                }
            }
    }
}
