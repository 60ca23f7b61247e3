/*
 * Web view client shared by both banner views; each finished page sets pageLoaded, which
 * RotationTask waits for before starting the next rotation.
 */
package com.mad.ad;

import android.webkit.WebView;

import unnamed.PageClient;

final class PageFinishedClient extends PageClient {
    private BannerLayout layout;

    PageFinishedClient(BannerLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        layout.pageLoaded = true;
    }
}
