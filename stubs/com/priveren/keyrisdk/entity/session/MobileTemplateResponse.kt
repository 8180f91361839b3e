// Stand-in for the sign-in SDK's MobileTemplateResponse (com.priveren.keyrisdk.entity.session): the service's texts for a session; no caller reads it.
package com.priveren.keyrisdk.entity.session

class MobileTemplateResponse
