/*
 * Robolectric tests for pieces that need no screen. They cover the URI cache key and a RenderNode
 * helper, the byte fetcher run against a local HTTP server, and lenient decoding of the config
 * data classes.
 */
package app.web

import android.graphics.RenderNode
import android.net.Uri
import app.cache.UriCacheKey
import app.render.RenderNodeHelper
import app.request.LoadContext
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class StandalonePartsTest {

    @Test
    fun cacheKeyAddsNightModeBitsToResourceUrisOnly() {
        val context = LoadContext(RuntimeEnvironment.getApplication())
        // A URI that isn't a resource is expected back unchanged.
        assertEquals("https://example.com/a.png", UriCacheKey().cacheKey(Uri.parse("https://example.com/a.png"), context))
        val resource = Uri.parse("android.resource://com.web2native/7")
        // A resource URI gains the night-mode bits of the UI mode: 16 in the default configuration
        // and 32 after the night qualifier is set.
        assertEquals("android.resource://com.web2native/7-16", UriCacheKey().cacheKey(resource, context))
        RuntimeEnvironment.setQualifiers("night")
        // A new LoadContext is built after the qualifier change, so the key is computed from the
        // updated application.
        assertEquals("android.resource://com.web2native/7-32", UriCacheKey().cacheKey(resource, LoadContext(RuntimeEnvironment.getApplication())))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun overlappingRenderingReportsOnlyAChange() {
        val node = RenderNode("node")
        // The first call is expected to report a change, and a second call on the same node to
        // report none.
        assertTrue(RenderNodeHelper.enableOverlappingRendering(node))
        assertFalse(RenderNodeHelper.enableOverlappingRendering(node))
    }

    @Test
    fun fetchesTheWholeBodyAndContentDispositionOrNull() {
        // Byte i is i wrapped by toByte, so a reordered or truncated body fails assertArrayEquals.
        val body = ByteArray(3000) { it.toByte() }
        val released = CountDownLatch(1)
        // Port 0 lets the system pick a free port, which is read back into base.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path == "/file") exchange.responseHeaders.add("Content-Disposition", "attachment; filename=a.bin")
            val status = if (exchange.requestURI.path == "/missing") 404 else 200
            // The declared length is always the full 3000, even for the 404.
            exchange.sendResponseHeaders(status, body.size.toLong())
            val slow = exchange.requestURI.path == "/slow"
            exchange.responseBody.use {
                if (slow) { it.write(body, 0, 1000); it.flush(); released.await() }
                it.write(body, if (slow) 1000 else 0, if (slow) 2000 else 3000)
            }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        try {
            runBlocking {
                assertArrayEquals(body, FetchUrlBytes("$base/file").fetchBytes())
                assertEquals("attachment; filename=a.bin", DeviceInfoHelper.contentDisposition)
                assertArrayEquals(body, FetchUrlBytes("$base/plain").fetchBytes())
                // A response without the header is expected to reset contentDisposition to null
                // rather than keep the previous value.
                assertNull(DeviceInfoHelper.contentDisposition)
                // Both a 404 and an unparsable URL are expected to give null.
                assertNull(FetchUrlBytes("$base/missing").fetchBytes())
                assertNull(FetchUrlBytes("not a url").fetchBytes())
                // The caller's single thread stays free while a slow body is read.
                launch { delay(300); released.countDown() }
                // If the read blocked this thread, the launched countdown could never run and the
                // handler would wait on the latch forever.
                assertArrayEquals(body, FetchUrlBytes("$base/slow").fetchBytes())
            }
        } finally {
            // Releases the latch in case an assert failed first, so the handler stops waiting
            // before the server stops.
            released.countDown()
            server.stop(0)
        }
    }

    @Test
    fun configDataDecodesWithItsDefaults() {
        val json = Json { ignoreUnknownKeys = true }
        // An empty object must equal a default-constructed value, so every property must have a
        // default.
        assertEquals(IAPScreenData(), json.decodeFromString<IAPScreenData>("{}"))
        // A null inside a list stays null, and an empty element object still decodes to one
        // element.
        val iap = json.decodeFromString<IAPScreenData>("""{"bgColor":null,"pages":[{"elements":[{}],"topMarginPercent":5}],"actionButtons":[null]}""")
        assertNull(iap.bgColor)
        val page = iap.pages!!.single()!!
        assertEquals(5, page.topMarginPercent)
        assertNull(page.showSkipButton)
        assertEquals(1, page.elements!!.size)
        assertEquals(listOf(null), iap.actionButtons)
        assertNull(json.decodeFromString<BackgroundAppAsServiceData>("{}").enable)
        assertEquals(false, json.decodeFromString<BackgroundAppAsServiceData>("""{"enable":false}""").enable)
        // An absent second property is expected to decode to null.
        assertEquals(UrlRedirecting("https://a", null), json.decodeFromString<UrlRedirecting>("""{"mainUrl":"https://a"}"""))
    }
}
