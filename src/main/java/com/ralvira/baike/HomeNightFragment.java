/*
 * Shows one remote page in an AgentWeb WebView inside the fragment and keeps the user on it. Its
 * WebViewClient sends every other link to WebviewOneActivity and shows a loading overlay while a
 * page loads. After each load it injects scripts that remove page elements, then hides the
 * overlay. mAgentWeb is created in onCreateView and read by the client's callbacks, which only
 * fire once loading has started.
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

public class HomeNightFragment extends Fragment {


    RelativeLayout loadingOverlay;
    AVLoadingIndicatorView loadingIndicator;

    protected AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;


    /**
     * Compared with equals in the client, so only this exact string loads in place. A variant,
     * such as the same address with a query string added, opens a new activity instead.
     */
    public  String START_URL = "http://m.yschi.com/prjq/";
    private String mTitle = "https://m.meishij.net/caipudaquan/";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homenglayout, container, false);
        mLinearLayout = view.findViewById(R.id.container);
        loadingOverlay = view.findViewById(R.id.rl_loadding);
        loadingIndicator = view.findViewById(R.id.loadding);
        // The indicator sits in loadingOverlay, which the page callbacks show and hide.
        loadingIndicator.show();


        // The client fields are assigned by field initializers during construction, so they
        // already exist when this builder receives them. The default indicator is used here
        // alongside the overlay.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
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
            // Returning true without starting anything drops links containing "news.php?id="
            // entirely.
            if (url.contains("news.php?id=")) {
                return true;
            }
            // Any other URL opens in WebviewOneActivity and returns true, so this WebView stays on
            // the start page. Only START_URL itself returns false and loads here.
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
            // The base implementation passes the request's URL to the String overload above, so
            // the same routing applies on API 24 and later.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at the start of every load, including the first one from go. It is hidden
            // again only in onPageFinished.
            loadingOverlay.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("adJs", "dasdasdasdadsadad");
            // The ADFilterTool script runs first. Each removal is then sent as its own javascript:
            // load, so a selector that matches nothing throws only inside its own script and the
            // rest still run.
            String adJs = ADFilterTool.getClearAdDivJs(getActivity());
            Log.v("adJs", adJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl(adJs);
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"topbar\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"header\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            // getElementsByTagName returns a live list that shrinks on each removal, so the loop
            // removes index 0 len times. With 3 iframes, len is 3 and all three are removed.
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByTagName(\"iframe\"); var len = adDiv.length;" +
                    "for (var i = 0;i<len;i++){adDiv[0].parentNode.removeChild(adDiv[0])};");
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"s2\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"footer\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"db_zs\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            // A class string of "ibox tec" matches elements that carry both classes, in any order.
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:var adDiv=document.getElementsByClassName(\"ibox tec\")[0];" +
                    "adDiv.parentNode.removeChild(adDiv)");
            // The 300 ms delay keeps the overlay up while the removal scripts queued above take
            // effect, then hides it on the UI thread.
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
