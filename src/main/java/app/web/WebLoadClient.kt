package app.web

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Publishes each finished page's WebView to its holder.
 */
class WebLoadClient(val holder: WebViewHolder) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        holder.webView = view
    }
}
