/*
 * createAgentWeb builds a frame holding the WebView, a hidden progress bar and the hidden error
 * view. It puts a wrapping client on the WebView that toggles those two views on page start, page
 * finish and main-frame error, then passes each call to the client given to setWebViewClient. go
 * loads into that WebView, so createAgentWeb must run first.
 */
package com.just.agentweb;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the AgentWeb library, which no registry here serves: only the members this app
 * calls, one object serving as builder and result. It puts a WebView into the given parent, shows
 * a progress bar while a page loads after useDefaultIndicator(), and the error layout in place of
 * a page whose main frame fails. setSecurityType, setOpenOtherPageWays, interceptUnkownUrl, ready
 * and the error layout's click id have no effect here.
 */
public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private boolean indicator;
    private WebChromeClient chromeClient;
    private WebViewClient client;
    private int errorLayout;
    private WebView webView;

    public static AgentWeb with(Fragment fragment) {
        return new AgentWeb();
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        this.parent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        indicator = true;
        return this;
    }

    public AgentWeb closeIndicator() {
        indicator = false;
        return this;
    }

    public AgentWeb setWebChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
        return this;
    }

    public AgentWeb setWebViewClient(WebViewClient client) {
        this.client = client;
        return this;
    }

    public AgentWeb setMainFrameErrorView(int errorLayout, int clickId) {
        this.errorLayout = errorLayout;
        return this;
    }

    public AgentWeb setSecurityType(SecurityType type) {
        return this;
    }

    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        return this;
    }

    public AgentWeb interceptUnkownUrl() {
        return this;
    }

    public AgentWeb createAgentWeb() {
        FrameLayout frame = new FrameLayout(parent.getContext());
        webView = new WebView(parent.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        frame.addView(webView);
        final ProgressBar bar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        bar.setVisibility(View.GONE);
        frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        final View error = LayoutInflater.from(parent.getContext()).inflate(errorLayout, frame, false);
        error.setVisibility(View.GONE);
        frame.addView(error);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                error.setVisibility(View.GONE);
                bar.setVisibility(indicator ? View.VISIBLE : View.GONE);
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                bar.setVisibility(View.GONE);
                client.onPageFinished(view, url);
            }

            // The framework calls this for main-frame errors only.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                error.setVisibility(View.VISIBLE);
                client.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        parent.addView(frame, layoutParams);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public class WebCreator {

        public WebView getWebView() {
            return webView;
        }
    }
}
