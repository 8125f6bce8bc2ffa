/*
 * Checks that starting MainActivity nests the root layout, WebView container and WebView each as
 * the first child. It also checks that the WebView loaded the configured start URL with the
 * headers from the bundled config.
 */
package com.web2native

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsTheScreenAndLoadsTheConfiguredUrlWithHeaders() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = activity.screen
        val webView = screen.getWebView()!!
        // Prints the loaded URL, the headers and the status bar color to the test output; no
        // assert depends on them.
        println("loaded ${shadowOf(webView).lastLoadedUrl} with ${shadowOf(webView).lastAdditionalHttpHeaders}")
        // Masking with 0xFFFFFF drops the alpha byte, so the color prints as six hex digits.
        println("status bar #%06X".format(0xFFFFFF and activity.window.statusBarColor))

        // The root layout must be the first child of the content view, which setContentView in
        // onCreate makes it.
        assertSame(screen.rootLayout, activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertSame(screen.webViewContainer, screen.rootLayout.getChildAt(0))
        assertSame(webView, screen.webViewContainer!!.getChildAt(0))
        assertEquals("https://example.com/", shadowOf(webView).lastLoadedUrl)
        assertEquals(
            mapOf("X-Platform" to "android", "X-App-Version" to "1.0", "X-Client" to "webapp"),
            shadowOf(webView).lastAdditionalHttpHeaders
        )
    }
}
