package app.screen

import app.web.WebAppScreen

object ScreenUtils {
    /**
     * Loads url into the screen's current WebView with the screen's custom headers.
     */
    fun handleUrl(screen: WebAppScreen, url: String) {
        screen.getWebView()?.loadUrl(url, screen.customHeaders ?: emptyMap())
    }
}
