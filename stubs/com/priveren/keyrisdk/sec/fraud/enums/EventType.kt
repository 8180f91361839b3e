// Stand-in for the sign-in SDK's EventType (com.priveren.keyrisdk.sec.fraud.enums): kinds of user event reported to the service.
package com.priveren.keyrisdk.sec.fraud.enums

enum class EventType {
    VISITS,
    LOGIN,
    SIGNUP,
}
