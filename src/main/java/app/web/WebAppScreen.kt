/*
 * Builds and holds the state of the app's web screen: it keeps the app config in Compose state,
 * colours the system bars, inflates a web view container holding a first WebView, wires web
 * clients and a JavaScript interface, and lays all of it out in a full-screen root layout.
 * Property initializers and init blocks run top to bottom, so each step can use only members
 * declared above it. The container reports its current WebView through a callback that updates
 * webViewHolder, which getWebView reads and goBack changes when it pops the stack. Custom request
 * headers are derived once from the config during construction.
 */
package app.web

import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import bridge.BridgeCallbacks
import bridge.BridgeClient
import bridge.BridgeQueue
import bridge.BridgeRegistry
import client.WebClients
import com.web2native.AppAutoLaunchUtil
import com.web2native.MainActivity
import com.web2native.OrufyConnectHandlerUtil
import com.web2native.R
import com.web2native.web_view.CustomWebViewContainer
import dialog.DialogHelper
import dialog.DialogState
import download.DownloadHandler
import jsbridge.JsInterface
import layout.InsetsHandler
import location.LocationHandler
import location.LocationPermissionHandler
import location.LocationTracker
import media.MediaHandler
import navigation.NavigationHandler
import notification.NotificationHelper
import scanner.QrScanner
import session.SessionManager
import settings.WebViewSetup
import ui.StatusBarHelper

class WebAppScreen(
    context: MainActivity,
    mainActivity: MainActivity,
    appConfigData: AppConfigData

) {

    var appAutoLaunchUtil: AppAutoLaunchUtil? = null
    /**
     * Nothing in this class assigns the lateinit properties; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var launcherHolder: DeviceInfoHelper
    var pendingMessage: Message? = null
    lateinit var defaultPageName: String
    lateinit var initialPage: String
    lateinit var cookieHandler: DeviceInfoHelper
    lateinit var progressDialog: DialogHelper
    lateinit var permissionManager: DeviceInfoHelper
    var isZeroSplash = false
    lateinit var alertDialog: DialogHelper
    lateinit var mediaHandler: MediaHandler
    lateinit var webViewConfig: DeviceInfoHelper
    lateinit var pageHistory: DeviceInfoHelper
    lateinit var webViewPool: DeviceInfoHelper
    lateinit var eventBus: DeviceInfoHelper
    lateinit var foregroundTracker: LocationTracker
    lateinit var activityLauncher: DeviceInfoHelper
    lateinit var splashScreenHandler: SplashScreenHandler
    lateinit var insetsHandler: InsetsHandler
    lateinit var topToolbar: ToolbarHandler
    lateinit var bottomToolbar: ToolbarHandler
    lateinit var connectHandler: OrufyConnectHandlerUtil
    lateinit var backgroundTracker: LocationTracker
    lateinit var shareHandler: DeviceInfoHelper
    lateinit var jsBridge: DeviceInfoHelper
    lateinit var fileChooser: DeviceInfoHelper
    lateinit var locationManager: LocationHandler
    lateinit var qrScanner: QrScanner
    var splashDataSuccessful = false
    lateinit var dialogState: DialogState
    var scrollPosition = 0
    lateinit var navigationHandler: NavigationHandler
    var lastSplashUrl: String? = null
    lateinit var swipeHandler: DeviceInfoHelper
    var isSplashScreenEnabled: Boolean? = null
    lateinit var activityResultHelper: DeviceInfoHelper
    lateinit var floatingToolbar: ToolbarHandler
    var savedState: Bundle? = null
    lateinit var shareCallbackHolder: DeviceInfoHelper
    lateinit var bridgeClient: BridgeClient
    lateinit var pageIndex: String
    lateinit var rootView: RelativeLayout
    lateinit var pageState: DeviceInfoHelper
    lateinit var overlayView: RelativeLayout
    lateinit var defaultSettings: DeviceInfoHelper
    lateinit var startUrl: String
    var permissionLauncher: ActivityResultLauncher<*>? = null

    val activityContext: MainActivity = context
    val hostActivityRef: MainActivity = mainActivity
    val activity: MainActivity = context
    /**
     * Declared before every getAppConfig() call below, because initializers run in order and the
     * state must exist first.
     */
    val appConfigProvider: MutableState<AppConfigData?> = mutableStateOf(appConfigData)
    var selectedTabIndex = -1
    var currentScreenName = "splashScreen"
    var pendingUrl = ""
    /**
     * Throws during construction if the config or its appName is null.
     */
    var appName: String = getAppConfig()?.appName!!
    val webViewHolder: MutableState<WebView?> = mutableStateOf(null)
    val bridgeRegistry = BridgeRegistry()
    var isBackEnabled = true
    var isCacheEnabled = true
    var isDomStorageEnabled = true
    var isJsEnabled = true
    var isZoomEnabled = true

    var isFirstLoad = true
    var canShowSplash = true
    var isNetworkAvailable = true
    val requestCodeCamera = 101
    val requestCodeLocation = 102
    val requestCodeFile = 102
    val requestCodeNotification = 103
    val requestCodeSettings = 200
    val requestCodeStorage = 1003

    /**
     * Receives this screen while construction is still under way, so properties declared below it
     * are unset when the handler is built.
     */
    val downloadHandler = DownloadHandler(this)
    val popupState: MutableState<Any?> = mutableStateOf(null)
    val loadingState: MutableState<Boolean> = mutableStateOf(false)
    val stateList = mutableStateListOf<Any?>()

    init {
        // Bar colours are set here only when flag is not true and the device runs API 30 or later.
        if (getAppConfig()?.flag != true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bg = if (getAppConfig()?.useCustomColors == true)
                getAppConfig()?.bgColor ?: "#FFFFFF"
            else
                String.format("#%06X", 0xFFFFFF and context.getColor(R.color.bg_splash_screen))

            // Without custom colours, the status bar takes the same splash colour as the
            // background.
            val statusColor = if (getAppConfig()?.useCustomColors == true)
                getAppConfig()?.statusColor ?: "#FFFFFF"
            else
                String.format("#%06X", 0xFFFFFF and context.getColor(R.color.bg_splash_screen))

            StatusBarHelper.setBarColors(statusColor, bg, mainActivity, true)
        }
    }

    val locationPermissionHandler = LocationPermissionHandler(this)

    /**
     * Inflated with no root, so the container may still sit inside the inflated layout;
     * findViewById may return null, hence the nullable type.
     */
    val webViewContainer: CustomWebViewContainer? =
        LayoutInflater.from(context).inflate(R.layout.activity_webview, null).findViewById(R.id.web_view_container)

    init {
        // A view that has a parent cannot be added to another group, and rootLayout.addView below
        // would throw otherwise.
        if (webViewContainer?.parent != null) {
            (webViewContainer.parent as ViewGroup).removeView(webViewContainer)
        }

        val splashWebView = WebView(context)
        WebViewSetup.configure(this, splashWebView, appName)
        webViewContainer?.addView(splashWebView, false)
        // The splash WebView becomes the current one before any container callback is registered.
        webViewHolder.value = splashWebView
    }

    val webClients = WebClients(this, mainActivity)
    val bridgeCallbacks = BridgeCallbacks()
    /**
     * Built after webClients because it copies their clients into the interface.
     */
    val jsInterface = JsInterface().apply {
        screen = this@WebAppScreen
        activity = this@WebAppScreen.activity
        chromeClient = webClients.chromeClient
        viewClient = webClients.viewClient
        downloadListener = webClients.downloadListener
        permissionRequester = webClients.permissionRequester
    }
    val sessionManager = SessionManager(this)

    init {
        NotificationHelper(this)
    }

    val bridgeQueue = BridgeQueue()
    var isPullToRefreshEnabled = getAppConfig()?.pullToRefresh == true

    init {
        // Keeps webViewHolder in step with whichever WebView the container reports, including the
        // switch that goBack triggers.
        webViewContainer?.setOnWebViewChanged { webView -> webViewHolder.value = webView }
    }

    val containerId: Int?
    val rootLayout: RootLayout

    init {
        val layout = RootLayout(context)
        layout.id = View.generateViewId()
        // The generated id is kept so other code can address this root layout.
        containerId = layout.id
        layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout = layout
        rootLayout.addView(webViewContainer)

        if (getAppConfig()?.permissionSettings?.request?.enable == true) {
            // registerForActivityResult must run before the activity reaches STARTED, so this
            // screen must be built early in the activity's lifecycle.
            permissionLauncher = mainActivity.registerForActivityResult(PermissionRequestContract(8)) { }
        }

        // Lay the root out at full screen size before it is attached to a window
        val displayMetrics = context.resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        rootLayout.layoutParams = ViewGroup.LayoutParams(widthPixels, heightPixels)
        rootLayout.measure(
            View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.EXACTLY)
        )
        // The measured size equals the display size because both specs are EXACTLY.
        rootLayout.layout(0, 0, rootLayout.measuredWidth, rootLayout.measuredHeight)
    }

    val screenController = ScreenController(this, context)

    // Header values that name a device property are replaced by that property's value
    val customHeaders: Map<String, String>? = getAppConfig()?.customHeaders.let { headers ->
        if ((headers?.size ?: 0) > 0) {
            // Drops headers whose name or value is null or blank; isNullOrBlank already covers the
            // empty case.
            headers?.filter { header ->
                !header.name.isNullOrEmpty() && !header.value.isNullOrEmpty() &&
                    !header.name.isNullOrBlank() && !header.value.isNullOrBlank()
            }?.associate { header ->
                val key = header.name!!.replace(Regex("\\s"), "-")
                val value = header.value!!
                // Device info is fetched again for every kept header.
                val deviceInfo = DeviceInfoHelper.getDeviceInfo(activityContext)
                // Keywords match case-insensitively; "Device" with model "Pixel 7" resolves to
                // "Pixel_7".
                val resolved = when (value.lowercase()) {
                    "language" -> deviceInfo["language"].toString()
                    "device" -> deviceInfo["model"].toString().replace(" ", "_")
                    "os" -> deviceInfo["osVersion"].toString()
                    "appid" -> deviceInfo["appId"].toString()
                    "version" -> deviceInfo["appVersion"].toString()
                    "platform" -> "android"
                    else -> ""
                }
                // Values that are not keywords resolve to "" and are sent as written; with
                // duplicate keys, associate keeps the last one.
                key to if (resolved.isNotBlank()) resolved else value
            } ?: emptyMap()
        } else {
            // Null means the config listed no headers, whereas an empty map means every listed
            // header was filtered out.
            null
        }
    }

    fun getAppConfig() = appConfigProvider.value

    fun getWebView(): WebView? {
        return webViewHolder.value
    }

    /**
     * Does nothing when the container is absent or holds one WebView or fewer.
     */
    fun goBack() {
        val container = webViewContainer ?: return
        val webViews = container.webViews

        if (webViews.size > 1) {
            // Pops the top WebView off the stack; the one below becomes current.
            val currentWebView = webViews.removeAt(webViews.lastIndex)
            val previousWebView = webViews.last()
            // The previous view starts one container width to the left, e.g. -1080 for a
            // 1080-pixel container, and is inserted at index 0 so it draws beneath the outgoing
            // view.
            previousWebView.setTranslationX(-container.width.toFloat())
            container.addView(previousWebView, 0)

            // The outgoing view slides right over 300 ms and leaves the container only when the
            // animation ends.
            currentWebView.animate()
                .translationX(container.width.toFloat())
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction { container.removeView(currentWebView) }
                .start()
            previousWebView.animate()
                .translationX(0.0f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()
            // Current view and listener update at once, not after the animation, so getWebView
            // already returns the previous view while the slide runs.
            container.currentWebView = previousWebView
            container.onWebViewChanged?.invoke(previousWebView)
        }
    }

}
