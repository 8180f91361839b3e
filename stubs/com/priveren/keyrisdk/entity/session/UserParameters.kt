// Stand-in for the sign-in SDK's UserParameters (com.priveren.keyrisdk.entity.session): what the browser passed along; no caller reads it.
package com.priveren.keyrisdk.entity.session

class UserParameters
