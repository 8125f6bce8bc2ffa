package com.web2native.web_view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * Stacks the screen's WebViews: only the top one stays in the view tree, the ones below wait in
 * webViews until goBack adds them back.
 */
class CustomWebViewContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val webViews: MutableList<WebView> = mutableListOf()
    var currentWebView: WebView? = null
    var onWebViewChanged: ((WebView) -> Unit)? = null
        private set

    fun setOnWebViewChanged(listener: (WebView) -> Unit) {
        onWebViewChanged = listener
    }

    /**
     * Pushes webView on top, sliding it in from the right when slideIn is true.
     */
    fun addView(webView: WebView, slideIn: Boolean) {
        val below = webViews.lastOrNull()
        webViews.add(webView)
        addView(webView)
        if (slideIn) {
            webView.translationX = width.toFloat()
            webView.animate().translationX(0f).setDuration(300).withEndAction { below?.let(::removeView) }.start()
        } else {
            below?.let(::removeView)
        }
        currentWebView = webView
        onWebViewChanged?.invoke(webView)
    }
}
