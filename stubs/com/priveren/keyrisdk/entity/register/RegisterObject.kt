// Stand-in for the sign-in SDK's RegisterObject (com.priveren.keyrisdk.entity.register): the service's registration answer; no caller reads it.
package com.priveren.keyrisdk.entity.register

class RegisterObject
