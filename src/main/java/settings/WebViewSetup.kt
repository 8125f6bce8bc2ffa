/*
 * Copies the screen's JavaScript, DOM storage, zoom and cache switches onto a WebView's settings.
 * Cache off selects LOAD_NO_CACHE, and cache on selects the default mode.
 */
package settings

import android.webkit.WebSettings
import android.webkit.WebView
import app.web.WebAppScreen

object WebViewSetup {
    fun configure(screen: WebAppScreen, webView: WebView, appName: String) {
        webView.settings.javaScriptEnabled = screen.isJsEnabled
        webView.settings.domStorageEnabled = screen.isDomStorageEnabled
        webView.settings.setSupportZoom(screen.isZoomEnabled)
        webView.settings.cacheMode = if (screen.isCacheEnabled) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
    }
}
