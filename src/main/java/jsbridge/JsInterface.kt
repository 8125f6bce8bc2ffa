/*
 * Holds the screen, activity, both clients, the download listener and the permission callback as
 * lateinit fields, so each one must be assigned before it is read or Kotlin throws.
 */
package jsbridge

import android.app.Activity
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.web.WebAppScreen

class JsInterface {
    lateinit var screen: WebAppScreen
    lateinit var activity: Activity
    lateinit var chromeClient: WebChromeClient
    lateinit var viewClient: WebViewClient
    lateinit var downloadListener: DownloadListener
    lateinit var permissionRequester: (Array<String>, Int) -> Unit
}
