/*
 * Declares cacheKey, which turns any key plus a LoadContext into a string.
 */
package app.cache

import app.request.LoadContext

interface CacheKeyer {
    fun cacheKey(key: Any, context: LoadContext): String
}
