// Stand-in for the sign-in SDK's LoginObject (com.priveren.keyrisdk.entity.login): the service's login answer; no caller reads it.
package com.priveren.keyrisdk.entity.login

class LoginObject
