/*
 * Covers tab switching and the two web tabs: start pages and the loading overlay, the scripts run
 * after a page finishes, link handling, WebviewOneActivity and the error view. It reaches each
 * WebView through the fragment's mAgentWeb. Page callbacks are driven by calling its WebViewClient
 * directly, since Robolectric loads no real pages.
 */
package com.ralvira.baike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralvira.baike.untils.ADFilterTool;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class WebTabsTest extends AppTest {

    /** Keeps every URL that a WebView loads, scripts included. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Filled in call order, so a page load and each javascript: URL land here one after
         * another.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            // Passing the call on keeps ShadowWebView's own record, such as getLastLoadedUrl, up
            // to date.
            super.loadUrl(url);
        }
    }

    private Fragment tab(int index) {
        return app.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private WebView web(int index) {
        // Only tabs 0 and 1 hold web views; any index other than 0 is read as tab 1.
        return (index == 0 ? ((HomePageFragment) tab(0)).mAgentWeb : ((HomeNightFragment) tab(1)).mAgentWeb)
                .getWebCreator().getWebView();
    }

    private WebViewClient client(int index) {
        return shadowOf(web(index)).getWebViewClient();
    }

    @Test
    public void startsOnTheHomeTabAndSwitchesBetweenThree() {
        startApp();
        int[] buttons = {R.id.tab_home, R.id.tab_night, R.id.tab_five};
        // Clicking from the last button down to the first also checks that returning to tab 0
        // hides the others again; after each click exactly one fragment is visible.
        for (int shown = 2; shown >= 0; shown--) {
            click(buttons[shown]);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == shown, tab(i).isVisible());
            }
        }
    }

    @Test
    public void webTabsLoadTheirStartPagesBehindTheOverlay() {
        startApp();
        assertEquals("http://m.yschi.com/", shadowOf(web(0)).getLastLoadedUrl());
        assertEquals("http://m.yschi.com/prjq/", shadowOf(web(1)).getLastLoadedUrl());
        View overlay = tab(0).getView().findViewById(R.id.rl_loadding);
        client(0).onPageFinished(web(0), "http://m.yschi.com/");
        // The overlay must still show at 299 ms after onPageFinished and be gone at 300 ms, which
        // pins the hide delay to 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.GONE, overlay.getVisibility());
        client(0).onPageStarted(web(0), "http://m.yschi.com/", null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    @Config(shadows = RecordingWebView.class)
    public void finishedPagesGetTheAdScriptThenTheRemovals() {
        startApp();
        String adJs = ADFilterTool.getClearAdDivJs(app);
        // The script is built from R.array.adBlockDiv, which must include the id "ad".
        assertTrue(adJs.startsWith("javascript:") && adJs.contains("getElementById('ad');if(adDiv!=null)"));
        String[][] removed = {{"topbar", "header", "s2", "footer"},
                {"topbar", "header", "iframe", "s2", "footer", "db_zs", "ibox tec"}};
        for (int i = 0; i < 2; i++) {
            client(i).onPageFinished(web(i), "");
            List<String> loaded = ((RecordingWebView) Shadow.extract(web(i))).loaded;
            // Entry 0 is the start page and entry 1 the ad script. Each later entry removes one
            // listed element in order, so tab 0 loads 6 URLs and tab 1 loads 9.
            assertEquals(adJs, loaded.get(1));
            assertEquals(removed[i].length + 2, loaded.size());
            for (int r = 0; r < removed[i].length; r++) {
                // Each removal script contains its element's name quoted in parentheses, such as
                // ("header").
                assertTrue(loaded.get(r + 2).contains("(\"" + removed[i][r] + "\")"));
            }
        }
    }

    @Test
    public void otherLinksOpenInTheirOwnScreenAndNewsLinksNowhere() {
        startApp();
        for (int i = 0; i < 2; i++) {
            String start = shadowOf(web(i)).getLastLoadedUrl();
            // The start page stays in the tab. The news.php link is swallowed with no screen, and
            // the other link opens WebviewOneActivity with that URL.
            assertFalse(client(i).shouldOverrideUrlLoading(web(i), start));
            assertTrue(client(i).shouldOverrideUrlLoading(web(i), "http://m.yschi.com/news.php?id=3"));
            assertNull(nextIntent());
            assertTrue(client(i).shouldOverrideUrlLoading(web(i), start + "a.html"));
            assertEquals(start + "a.html", startNext(WebviewOneActivity.class).getIntent().getStringExtra("url"));
        }
    }

    @Test
    public void webviewOneShowsItsUrlAndKeepsLinks() {
        Intent intent = new Intent().putExtra("url", "http://db.m.auto.sohu.com/photo");
        WebView page = (WebView) content(start(WebviewOneActivity.class, intent));
        assertEquals("http://db.m.auto.sohu.com/photo", shadowOf(page).getLastLoadedUrl());
        // A plain WebViewClient returns false, so links load in the same view.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://db.m.auto.sohu.com/a"));
    }

    @Test
    public void mainFrameErrorShowsTheErrorPage() {
        startApp();
        client(1).onReceivedError(web(1), WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://m.yschi.com/prjq/");
        // Child 2 of the WebView's parent is the error view, added after the WebView and the
        // progress bar by createAgentWeb.
        TextView error = (TextView) ((ViewGroup) web(1).getParent()).getChildAt(2);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("页面加载失败", error.getText().toString());
    }
}
