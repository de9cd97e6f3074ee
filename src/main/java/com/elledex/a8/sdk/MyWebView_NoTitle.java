package com.elledex.a8.sdk;

/**
 * The same page as MyWebView, without the custom title bar.
 */
public class MyWebView_NoTitle extends MyWebView {
    @Override
    protected boolean hasTitle() {
        return false;
    }
}
