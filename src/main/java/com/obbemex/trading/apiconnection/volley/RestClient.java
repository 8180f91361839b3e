/*
 * Wraps Volley requests so that each call reports through a RestCallBack: onStart fires first,
 * then onComplete with either the response or the exception, echoing the caller's action map,
 * whose key 0 names the call in logs. request sends a StringRequest of any method with optional
 * form parameters and fixed headers, and postFileRequest sends a file through ImageMultiRequest
 * under the same contract. Offline, onComplete receives the string NO_INTERNET as the response and
 * a new map holding it under key 0. Both methods use the VolleySingleton queue and a 4000 ms
 * timeout.
 */
package com.obbemex.trading.apiconnection.volley;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RestClient {
    /**
     * Passed as both the response and the key-0 action value when no connection is found, so
     * callers can tell offline apart from a server reply.
     */
    private static final String NO_INTERNET = "NO_INTERNET";
    static ConnectionDetector cd;
    /**
     * reqType is a Volley Request.Method constant. Success calls onComplete(response, action,
     * null) and a Volley failure calls onComplete(null, action, error).
     */
    public static void request(final int reqType, final Map<Integer, String> action, final Context context,
                               String url, final Map<String, String> body, final RestCallBack listener) {
        Log.e("RestClient url", url);
        // onStart runs before the connectivity check, so it fires even when the call ends with
        // NO_INTERNET.
        listener.onStart(action);
        cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()){
            StringRequest submitRequest = new StringRequest(reqType, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LogResponse("RestClient " + action.get(0), response);
                            listener.onComplete(response, action, null);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    listener.onComplete(null, action, error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // With no body, the request falls back to Volley's default parameters.
                    if (body != null)
                        return body;
                    else
                        return super.getParams();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // A new map is built on each call, holding a plain-text UTF-8 content type and
                    // four OAuth header fields with fixed values.
                    Map<String, String> headers = new ArrayMap<>();
                    headers.put("Content-Type", "text/plain; charset=utf-8");
                    headers.put("oauth_consumer_key","YOUR_OAUTH_CONSUMER_KEY");
                    headers.put("oauth_consumer_secret","YOUR_OAUTH_CONSUMER_SECRET");
                    headers.put("oauth_token","YOUR_OAUTH_TOKEN");
                    headers.put("oauth_secret","YOUR_OAUTH_SECRET");
                    return headers;
                }
            };
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            // Initial timeout of 4000 ms with Volley's default retry count and backoff multiplier.
            submitRequest.setRetryPolicy(new DefaultRetryPolicy(
                    4000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(submitRequest);
        }else {
            // A fresh map replaces the caller's action, so the offline callback does not say which
            // call was attempted.
            Map<Integer, String> action2 = new HashMap<>();
            action2.put(0, NO_INTERNET);
            listener.onComplete(NO_INTERNET,action2,null);
        }

    }
    /**
     * Same callback contract, timeout and offline handling as request, with an ImageMultiRequest
     * built from url, both listeners and file1 in place of a StringRequest.
     */
    public static void postFileRequest(final Map<Integer, String> action, final Context context,
                               String url, final RestCallBack listener,
                                       File file1) {
        Log.e("RestClient url", url);
        listener.onStart(action);
        cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()){
            ImageMultiRequest customRequest =
                    new ImageMultiRequest(url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LogResponse("RestClient " + action.get(0), response);
                            listener.onComplete(response, action, null);                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            listener.onComplete(null, action, error);
                        }
                    }, file1);
            RequestQueue requestQueue = VolleySingleton.getInstance().getRequestQueue();
            customRequest.setRetryPolicy(new DefaultRetryPolicy(
                    4000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(customRequest);
        }else {
            Map<Integer, String> action2 = new HashMap<>();
            action2.put(0, NO_INTERNET);
            listener.onComplete(NO_INTERNET,action2,null);
        }

    }
    /**
     * Same chunked logging as the NewVolley client: 1000 characters per log line, so 2500
     * characters give three lines.
     */
    public static void LogResponse(String tag, String response) {
        for (int i = 0; i <= response.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000 > response.length() ? response.length() : (i + 1) * 1000;
            Log.e(tag, response.substring(start, end));
        }
    }

    /**
     * Form-encodes str for use in a URL, so "a b&c" becomes "a+b%26c"; returns null if UTF-8 were
     * unsupported, after printing the stack trace.
     */
    public static String encodeUtf8(String str){
        try {
            return URLEncoder.encode(str,"UTF-8");
        } catch(UnsupportedEncodingException w){
            w.printStackTrace();
            return null;
        }
    }
}
