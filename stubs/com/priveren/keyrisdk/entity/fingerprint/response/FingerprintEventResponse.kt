// Stand-in for the sign-in SDK's FingerprintEventResponse (com.priveren.keyrisdk.entity.fingerprint.response): the service's answer to an event; no caller reads it.
package com.priveren.keyrisdk.entity.fingerprint.response

class FingerprintEventResponse
