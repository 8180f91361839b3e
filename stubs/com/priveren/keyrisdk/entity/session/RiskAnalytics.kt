// Stand-in for the sign-in SDK's RiskAnalytics (com.priveren.keyrisdk.entity.session): the service's verdict on a session.
package com.priveren.keyrisdk.entity.session

data class RiskAnalytics(val isDeny: Boolean)
