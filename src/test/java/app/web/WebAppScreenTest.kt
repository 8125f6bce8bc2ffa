/*
 * Robolectric tests of WebAppScreen built over a set-up MainActivity. They check bar colors, the
 * splash WebView and its settings, the notification channel and the permission launcher. They also
 * check custom header resolution and goBack sliding back through CustomWebViewContainer.
 */
package app.web

import android.app.NotificationManager
import android.graphics.Color
import android.os.Looper
import android.webkit.WebView
import com.web2native.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebAppScreenTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Each call builds a fresh screen on the same activity, so the window colors asserted are
     * those of the latest screen.
     */
    private fun screen(config: AppConfigData) = WebAppScreen(activity, activity, config)

    @Test
    fun barColorsComeFromTheConfigOrTheSplashColor() {
        // With custom colors on, the status bar takes statusColor and the navigation bar is
        // expected to be white.
        screen(AppConfigData(appName = "A", useCustomColors = true, statusColor = "#112233"))
        assertEquals(Color.parseColor("#112233"), activity.window.statusBarColor)
        assertEquals(Color.WHITE, activity.window.navigationBarColor)

        screen(AppConfigData(appName = "A", useCustomColors = false, statusColor = "#112233"))
        // With custom colors off, the status bar is expected to take the fixed splash color
        // instead of statusColor.
        assertEquals(0xFF1A2B3C.toInt(), activity.window.statusBarColor)

        screen(AppConfigData(appName = "A", flag = true, useCustomColors = true, statusColor = "#445566"))
        // flag set to true is expected to win over custom colors and keep the splash color.
        assertEquals(0xFF1A2B3C.toInt(), activity.window.statusBarColor)
    }

    @Test
    fun setUpConfiguresTheSplashWebViewChannelAndPermissionLauncher() {
        val screen = screen(AppConfigData(appName = "A"))
        val webView = screen.getWebView()!!
        // The screen's WebView must be the container's current one.
        assertSame(webView, screen.webViewContainer!!.currentWebView)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        val manager = activity.getSystemService(NotificationManager::class.java)!!
        // The channel id is the package name, and its name is the configured appName.
        assertEquals("A", manager.getNotificationChannel(activity.packageName).name)
        // Without permission request settings, no launcher is registered.
        assertNull(screen.permissionLauncher)

        val requesting = screen(AppConfigData(appName = "A", permissionSettings = PermissionSettings(PermissionRequest(true))))
        // Enabling requests is expected to register this launcher as the activity's most recent
        // result launcher.
        assertSame(requesting.permissionLauncher, activity.resultLaunchers.last())
    }

    @Test
    fun customHeadersResolveDeviceWordsKeepLiteralsAndDropBlanks() {
        val headers = listOf(
            CustomHeader("App Id", "APPID"), CustomHeader("X-Os", "os"), CustomHeader("X-Lit", "plain"),
            CustomHeader(" ", "os"), CustomHeader("X-Empty", " ")
        )
        // Header names have spaces turned into hyphens, and the words APPID and os resolve to the
        // package name and OS release. Literal values are kept, and any entry with a blank name or
        // blank value is dropped.
        assertEquals(
            mapOf("App-Id" to "com.web2native", "X-Os" to android.os.Build.VERSION.RELEASE, "X-Lit" to "plain"),
            screen(AppConfigData(appName = "A", customHeaders = headers)).customHeaders
        )
        // An empty header list yields null rather than an empty map.
        assertNull(screen(AppConfigData(appName = "A", customHeaders = emptyList())).customHeaders)
    }

    @Test
    fun goBackSlidesBackToTheWebViewBelow() {
        val screen = screen(AppConfigData(appName = "A"))
        val container = screen.webViewContainer!!
        val splash = screen.getWebView()!!
        // With only the splash WebView in the stack, goBack leaves it in place as the single
        // child.
        screen.goBack()
        assertSame(splash, screen.getWebView())
        assertEquals(1, container.childCount)

        val page = WebView(activity)
        // Pushing without slide-in removes the view below at once, so only the page stays a child.
        container.addView(page, false)
        assertSame(page, screen.getWebView())
        assertEquals(listOf(page), (0 until container.childCount).map(container::getChildAt))
        // goBack is expected to re-add the splash below the page and slide, so both remain
        // children until the animation ends.
        screen.goBack()
        assertSame(splash, screen.getWebView())
        assertEquals(listOf(splash, page), (0 until container.childCount).map(container::getChildAt))
        // 400 ms outlasts the slide, after which the page is gone from both the children and
        // webViews.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(listOf(splash), (0 until container.childCount).map(container::getChildAt))
        assertEquals(listOf(splash), container.webViews)
    }
}
