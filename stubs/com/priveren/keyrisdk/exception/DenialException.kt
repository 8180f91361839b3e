// Stand-in for the sign-in SDK's DenialException (com.priveren.keyrisdk.exception): a sign-in the user denied.
package com.priveren.keyrisdk.exception

class DenialException : Exception("The session was denied")
