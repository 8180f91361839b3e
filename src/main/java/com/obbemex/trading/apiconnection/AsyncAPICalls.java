package com.obbemex.trading.apiconnection;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obbemex.trading.Const.Constants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a JSON body to endpoint on the REST server of the given host, with the scheme and port of
 * Constants.BASE_URL. The reply body goes to listener.showResult, a failure (no connection, a
 * status other than 2xx) to listener.showerror, both on the main thread. Callers show their own
 * progress.
 */
public class AsyncAPICalls extends AsyncTask<String, Void, String> {
    private static final String TAG = "AsyncAPICalls";
    private final String endpoint;
    private final JSONObject body;
    private final ApiListener listener;
    private final String host;

    public AsyncAPICalls(Context context, String endpoint, JSONObject body, ApiListener listener, String host) {
        this.endpoint = endpoint;
        this.body = body;
        this.listener = listener;
        this.host = host;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            URL base = new URL(Constants.BASE_URL);
            URL url = new URL(base.getProtocol(), host, base.getPort(), base.getPath() + endpoint);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) {
                Log.e(TAG, url + " answered " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream input = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) > 0; ) reply.write(buffer, 0, n);
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, endpoint, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            listener.showerror();
        } else {
            listener.showResult(result);
        }
    }
}
