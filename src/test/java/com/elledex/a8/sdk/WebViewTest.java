/*
 * Drives the game's OpenURL and OpenWebView calls through AndroidClass.CallMethod and checks the
 * intents they start. It then builds the started page activity from that same intent, to inspect
 * its window title, the URL its WebView loads and each way it closes.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.yswl.wmsg103.yy3733.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** OpenURL and OpenWebView, and the page that OpenWebView opens: jobs 16 and 33. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * Runs before each test, so every CallMethod below is made with SdkActivity already set up as
     * at app start.
     */
    @Before
    public void launch() {
        TestSupport.launch();
    }

    @Test
    public void openUrlOpensAnHttpUrlOrANamedClass() {
        // An http URL is started as a plain ACTION_VIEW intent, with the URL as its data.
        assertEquals("true", AndroidClass.CallMethod("OpenURL", "https://example.com/a"));
        Intent view = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/a", view.getDataString());

        // Comma-separated parameters give URL, package and class: the intent keeps only the URL as
        // data and is sent to com.shop/com.shop.Main, which flattenToShortString writes as
        // com.shop/.Main.
        assertEquals("true", AndroidClass.CallMethod("OpenURL", "market://details?id=x,com.shop,com.shop.Main"));
        Intent named = TestSupport.nextStarted();
        assertEquals("market://details?id=x", named.getDataString());
        assertEquals("com.shop/.Main", named.getComponent().flattenToShortString());

        // With a package but no class, the call still answers "true" yet starts nothing.
        assertEquals("true", AndroidClass.CallMethod("OpenURL", "market://details,com.shop"));
        assertNull(TestSupport.nextStarted());
    }

    /**
     * Builds the page from the very intent OpenWebView started, so the page sees the same extras
     * the real launch would give it.
     */
    private static <T extends MyWebView> T open(String params, Class<T> page) {
        assertEquals("true", AndroidClass.CallMethod("OpenWebView", params));
        Intent intent = TestSupport.nextStarted();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static WebView webView(MyWebView page) {
        // The WebView is looked up as the first child of the web_container frame, so this cast
        // depends on that layout.
        return (WebView) ((FrameLayout) page.findViewById(R.id.web_container)).getChildAt(0);
    }

    @Test
    public void openWebViewTypeOneHasNoTitleOtherTypesHaveIt() {
        // The parameter is "type|url": type 1 opens MyWebView_NoTitle without the custom title
        // feature, and type 2 below opens MyWebView with it.
        MyWebView_NoTitle plain = open("1|http://127.0.0.1/notice", MyWebView_NoTitle.class);
        assertFalse(plain.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
        assertEquals("http://127.0.0.1/notice", shadowOf(webView(plain)).getLastLoadedUrl());

        MyWebView titled = open("2|http://127.0.0.1/help", MyWebView.class);
        assertTrue(titled.getWindow().hasFeature(Window.FEATURE_CUSTOM_TITLE));
        assertEquals("http://127.0.0.1/help", shadowOf(webView(titled)).getLastLoadedUrl());

        // Without the "type|" prefix, the call answers "false" and starts no page.
        assertEquals("false", AndroidClass.CallMethod("OpenWebView", "http://127.0.0.1/help"));
        assertNull(TestSupport.nextStarted());
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a gesture, enough to call shouldOverrideUrlLoading directly
        // outside a real browser.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void closeButtonBackAndCloseLinkFinishThePage() {
        MyWebView page = open("2|http://127.0.0.1/a", MyWebView.class);
        WebView web = webView(page);
        // The client takes the link over and loads it into the same WebView, so the page stays
        // open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("http://127.0.0.1/b")));
        assertEquals("http://127.0.0.1/b", shadowOf(web).getLastLoadedUrl());
        assertFalse(page.isFinishing());
        // Keys other than BACK are not consumed and leave the page open.
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertFalse(page.isFinishing());
        // Following the close link finishes the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("http://127.0.0.1/close"));
        assertTrue(page.isFinishing());

        // A fresh page is opened because the previous one is already finishing.
        page = open("2|http://127.0.0.1/a", MyWebView.class);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());

        page = open("1|http://127.0.0.1/a", MyWebView_NoTitle.class);
        // The view with id button finishes the page when clicked.
        page.findViewById(R.id.button).performClick();
        assertTrue(page.isFinishing());
    }
}
