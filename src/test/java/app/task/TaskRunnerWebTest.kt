/*
 * Robolectric tests of TaskRunner's web tasks on a fully set-up MainActivity. They cover loading
 * markup or an address into a fresh WebView and calling the page's JavaScript hook with a reply.
 * They also cover answering from a background thread and opening URLs from the screen, with host
 * pointing at the activity's current WebView.
 */
package app.task

import android.os.Looper
import android.webkit.WebView
import app.state.StateHolder
import app.web.AppConfigData
import app.web.AppContext
import app.web.WebAppScreen
import app.web.WebViewHolder
import com.web2native.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
class TaskRunnerWebTest {

    /**
     * setup() runs onCreate, so screen and its WebView exist before host is built; JUnit makes a
     * new instance per test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val host = WebViewHolder(activity).apply { webView = activity.screen.getWebView() }

    /**
     * Reads the URL last loaded into host's WebView, which is where the hook replies below are
     * expected to arrive.
     */
    private fun lastUrl() = shadowOf(host.webView).lastLoadedUrl

    /** A WebView that finishes each page it loads, as a real one would. */
    @Implements(WebView::class)
    class LoadingWebView : ShadowWebView() {
        init {
            // Fires the page-load client callbacks for each shadowed WebView, so a client's
            // onPageFinished runs without a real page.
            performSuccessfulPageLoadClientCallbacks()
        }
    }

    @Test
    @Config(shadows = [LoadingWebView::class])
    fun loadsMarkupOrAnAddressIntoANewWebViewThatItsClientPublishes() {
        val holder = WebViewHolder(activity)
        TaskRunner(holder, "pdf", "https://example.org/", 2).run()
        // idle runs the main-looper work queued by the task before the asserts read the holder.
        shadowOf(Looper.getMainLooper()).idle()
        // The pdf kind is expected to publish no WebView at all.
        assertNull(holder.webView)

        TaskRunner(holder, "html", "<p>hi</p>", 2).run()
        shadowOf(Looper.getMainLooper()).idle()
        // Markup is expected to go through loadDataWithBaseURL, while the address below goes
        // through loadUrl.
        assertEquals("<p>hi</p>", shadowOf(holder.webView).lastLoadDataWithBaseURL.data)
        TaskRunner(holder, "url", "https://example.org/", 2).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.org/", shadowOf(holder.webView).lastLoadedUrl)
    }

    @Test
    fun callsTheHookUrlEncodingOnlyContacts() {
        // Only a request keyed contacts expects a form-URL-encoded reply, with the space becoming
        // + and & and quotes percent-encoded; any other key expects the quotes backslash-escaped
        // instead.
        TaskRunner(JSONObject().put("contacts", "x"), "a b&\"c\"", AppContext(activity, host), 3).run()
        assertEquals("javascript:window.WebToNativeInterface.androidCBHook(\"a+b%26%22c%22\");", lastUrl())
        TaskRunner(JSONObject().put("other", "x"), "a \"b\"", AppContext(activity, host), 3).run()
        assertEquals("javascript:window.WebToNativeInterface.androidCBHook(\"a \\\"b\\\"\");", lastUrl())
    }

    @Test
    fun answersARequestOnTheUiThread() {
        // The task runs on a new thread and join waits for it. The URL is still the start page
        // until the main looper idles, which shows the reply is posted to the UI thread.
        Thread(TaskRunner("contacts", AppContext(activity, host), "[1, 2]", 4)).apply { start() }.join()
        assertEquals("https://example.com/", lastUrl())
        shadowOf(Looper.getMainLooper()).idle()
        // Under the contacts rule, [1, 2] encodes to %5B1%2C+2%5D.
        assertEquals("javascript:window.WebToNativeInterface.androidCBHook(\"%5B1%2C+2%5D\");", lastUrl())
    }

    @Test
    fun opensAUrlAndLeavesTheMainScreenUnlessItIsAnAuthUrl() {
        val screen = activity.screen
        val state = StateHolder().apply { value = "kept" }
        screen.fileChooser.navigate("mainScreen")
        // With mainScreen on top, an auth URL is expected to leave the route stack untouched.
        TaskRunner(screen, "https://example.com/__/auth/x", state, 7).run()
        assertEquals("mainScreen", screen.fileChooser.currentEntry()!!.destination.details.route)
        // A non-auth URL from mainScreen is expected to load with the custom headers, pop the
        // route and set the state to the empty string.
        TaskRunner(screen, "https://example.com/a", state, 7).run()
        assertEquals(screen.customHeaders, shadowOf(screen.getWebView()).lastAdditionalHttpHeaders)
        assertNull(screen.fileChooser.currentEntry())
        assertEquals("", state.value)

        screen.fileChooser.navigate("settings")
        state.value = "kept"
        // From any other route the URL still loads, but the state keeps its value.
        TaskRunner(screen, "https://example.com/b", state, 7).run()
        assertEquals("https://example.com/b", shadowOf(screen.getWebView()).lastLoadedUrl)
        assertEquals("kept", state.value)
    }
}
