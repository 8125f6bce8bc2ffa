/*
 * Creates plain Chrome and view clients and a download listener that opens the download URL
 * through an ACTION_VIEW intent, ignoring the other download details. It also creates a permission
 * callback that passes the permissions and request code straight to the activity.
 */
package client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.web.WebAppScreen

/**
 * The clients handed to the screen's JsInterface.
 */
class WebClients(screen: WebAppScreen, activity: Activity) {
    val chromeClient = WebChromeClient()
    val viewClient = WebViewClient()
    val downloadListener = DownloadListener { url, _, _, _, _ ->
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    val permissionRequester = { permissions: Array<String>, requestCode: Int ->
        activity.requestPermissions(permissions, requestCode)
    }
}
