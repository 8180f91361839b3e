// Stand-in for the sign-in SDK's WidgetUserAgent (com.priveren.keyrisdk.entity.session): the browser that asked to sign in.
package com.priveren.keyrisdk.entity.session

data class WidgetUserAgent(val os: String?, val browser: String?)
