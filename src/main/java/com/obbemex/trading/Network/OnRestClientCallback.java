/*
 * Receives a REST call's outcome, a JSON result or an exception, with its URL.
 */
package com.obbemex.trading.Network;

import org.json.JSONObject;

public interface OnRestClientCallback{
	void onRestSuccess(JSONObject jsonObject, String url);
	void onRestError(Exception ex, String url);
}
