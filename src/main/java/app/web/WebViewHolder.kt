/*
 * Holds a Context and the current WebView, which stays null until something publishes one.
 */
package app.web

import android.content.Context
import android.webkit.WebView

class WebViewHolder(val context: Context) {
    var webView: WebView? = null
}
