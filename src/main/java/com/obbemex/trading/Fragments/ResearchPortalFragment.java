package com.obbemex.trading.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obbemex.trading.Const.Constants;

/**
 * The broker's research portal in a web view: it signs in at the portal's authenticate service as
 * the portal client, for the symbol given under "key_symbol" (none from the drawer).
 */
public class ResearchPortalFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String symbol = getArguments() != null ? getArguments().getString("key_symbol") : null;
        Uri.Builder body = new Uri.Builder()
                .appendQueryParameter("client", Constants.RESESRCH_PORTAL_CLIENT)
                .appendQueryParameter("ip", Constants.RESESRCH_PORTAL_IP);
        if (symbol != null) {
            body.appendQueryParameter("symbol", symbol);
        }
        webView.postUrl(Constants.RESEARCH_PORTAL_URL, body.build().getEncodedQuery().getBytes());
        return webView;
    }
}
