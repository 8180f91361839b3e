/*
 * Sends form-style POST requests through the shared Volley queue and reports each result to an
 * OnRestClientCallback along with the caller's action string. postRequest checks connectivity
 * first, and foreground calls show a progress dialog that either Volley listener dismisses before
 * notifying the callback. Offline, only a toast is shown and the callback is not called. The
 * connection detector and the dialog sit in static fields, so every call replaces them.
 */
package com.obbemex.trading.apiconnection.volley.NewVolley;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.apiconnection.volley.VolleySingleton;

import java.util.Map;

public class RestClient {
    private static final String TAG = "RestClient";
    static ConnectionDetector cd;
    /**
     * Holds the dialog from the latest foreground call only; the listeners dismiss whatever dialog
     * this field references when they run.
     */
    private static ProgressDialog pd;
    public static void postRequest(final String action, final Context context,
                               String url, final Map<String, String> params,
                               final OnRestClientCallback listener, boolean isBackground) {

        Log.e(TAG, "url: " + url);
        Log.e(TAG, "action: " + action);
        cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()){
            if (!isBackground) {
                pd = new ProgressDialog(context);
                pd.show();
            }
            StringRequest submitRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LogResponse(TAG, "response: " + response);
                            // isBackground is tested first, so pd is not read for background
                            // calls, which never create a dialog.
                            if (!isBackground && pd.isShowing()) {
                                pd.dismiss();
                            }
                            listener.onSuccess(response, action);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (!isBackground && pd.isShowing())
                        pd.dismiss();
                    // Passes the cause of the VolleyError when it is an Exception, otherwise the
                    // VolleyError itself.
                    listener.onError(error.getCause() instanceof Exception
                            ? (Exception) error.getCause() : error, action);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return params;
                }
            };
            // Initial timeout of 20000 ms with 2 retries; with Volley's default backoff multiplier
            // of 1 each retry doubles the timeout, giving up to three attempts of 20, 40 and 80
            // seconds.
            submitRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance().getRequestQueue().add(submitRequest);
        }else {
            HToast.showMsg(context, context.getString(R.string.no_internet));
        }
    }

    /**
     * Writes the text to the error log in 1000-character chunks: 2500 characters give chunks
     * 0-1000, 1000-2000 and 2000-2500, while an exact multiple such as 2000 also logs one empty
     * chunk at the end. response must be non-null.
     */
    public static void LogResponse(String tag, String response) {
        for (int i = 0; i <= response.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000 > response.length() ? response.length() : (i + 1) * 1000;
            Log.e(tag, response.substring(start, end));
        }
    }

}
