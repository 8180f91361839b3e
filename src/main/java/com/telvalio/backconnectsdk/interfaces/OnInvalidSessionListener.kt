/*
 * Has two separate callbacks, sessionExpired and reLogin, and each receives only a nullable
 * message.
 */
package com.telvalio.backconnectsdk.interfaces

interface OnInvalidSessionListener {

    fun sessionExpired(message: String?)
    fun reLogin(message: String?)

}
