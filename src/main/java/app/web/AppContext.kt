/*
 * Pairs an owning Activity with a WebViewHolder, both held read-only.
 */
package app.web

import android.app.Activity

class AppContext(val owner: Activity, val webHost: WebViewHolder)
