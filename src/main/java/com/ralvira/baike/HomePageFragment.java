/*
 * Hosts a remote start page in an AgentWeb WebView and treats it as a launcher. Links other than
 * the start address open in WebviewOneActivity, while the fragment's own view stays on the start
 * page. A loading overlay covers each load; once a page finishes, scripts strip certain elements
 * and the overlay is hidden after a short delay. The flow matches HomeNightFragment except for the
 * start address, the layout, the closed progress bar and a shorter list of removed elements.
 */
package com.ralvira.baike;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.ralvira.baike.untils.ADFilterTool;
import com.wang.avi.AVLoadingIndicatorView;

public class HomePageFragment extends Fragment {


    RelativeLayout loadingOverlay;
    AVLoadingIndicatorView loadingIndicator;

    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;


    /**
     * The exact-match target for the routing check in shouldOverrideUrlLoading. The trailing slash
     * is part of the string, so the address without it counts as a different URL.
     */
    public  String START_URL = "http://m.yschi.com/";
    private String mTitle = "https://m.meishij.net/";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepagelayout, container, false);
        mLinearLayout = view.findViewById(R.id.container);
        loadingOverlay = view.findViewById(R.id.rl_loadding);
        loadingIndicator = view.findViewById(R.id.loadding);
        loadingIndicator.show();



        // The built-in progress bar is closed, and loadingOverlay shows loading instead.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeIndicator()// 关闭进度条
                .setWebChromeClient(mWebChromeClient) // WebChromeClient
                .setWebViewClient(mWebViewClient)   // WebViewClient
                .setMainFrameErrorView(R.layout.agentweb_error_page, View.NO_ID)// 错误显示的布局
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) // 严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl() //     拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(START_URL);

        return view;
    }

    /**
     * WebChromeClient
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    //WebViewClient
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links containing "news.php?id=" are consumed: returning true stops the WebView from
            // loading them, and no activity starts.
            if (url.contains("news.php?id=")) {
                return true;
            }
            // Every URL except the exact START_URL leaves this WebView for WebviewOneActivity.
            // Returning false only for START_URL lets that page load in place.
            if (!url.equals(START_URL)) {
                Intent intent = new Intent(getActivity(), WebviewOneActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
            return false;

        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("shoudddd", "dasdasdasdas");
            // Delegating to super routes the request's URL through the String overload above on
            // API 24 and later.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Made visible on every page start; onPageFinished is what hides it again.
            loadingOverlay.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs", "dasdasdasdadsadad");
            String adJs = ADFilterTool.getClearAdDivJs(getActivity());
            Log.v("adJs", adJs);
            // Each element removal is sent as a separate javascript: load after the ADFilterTool
            // script. When a class is absent, the failing [0] lookup stops only that one script.
            mAgentWeb.getWebCreator().getWebView().loadUrl(adJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"topbar\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"header\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"s2\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");

            // Hidden 300 ms after onPageFinished, which leaves time for the scripts queued above
            // to run before the page is revealed.
            loadingOverlay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingOverlay.setVisibility(View.GONE);
                }
            }, 300);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);


        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
