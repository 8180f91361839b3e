/*
 * Maps each user type to a fixed integer code, 0 through 8.
 */
package com.telvalio.backconnectsdk.models.general

enum class UserType(val code: Int) {
    ADMIN(0),
    CLIENT(1),
    SUBSCRIBER(2),
    TRADER(3),
    SIGNING_IN(4),
    MEMBER(5),
    SUPPORT(6),
    LNP(7),
    AGENT(8)
}
