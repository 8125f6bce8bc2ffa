package app.cache

import app.request.LoadContext

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

class UriCacheKey : CacheKeyer {

    override fun cacheKey(key: Any, context: LoadContext): String {
        // Check for the special "android.resource://" scheme.
        key as Uri
        // Any other scheme is keyed by the Uri string alone.
        if (key.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return key.toString()

        // Handle local Android resource Uris: include the device's night mode bits in the cache key.
        val configuration = context.context.resources.configuration
        return "$key-${configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
    }
}
