/*
 * Builds a request for the named emoji font from the provider's authority and package. It fetches
 * that font through FontsContract on the stored executor and reports either a built typeface or
 * any throwable to the FontLoadCallback.
 */
package app.font

import android.content.Context
import android.content.pm.ProviderInfo
import android.provider.FontRequest
import android.provider.FontsContract
import java.util.concurrent.Executor

/**
 * Fetches the emoji font from the device's font provider on the executor, which is set and read
 * under lock.
 */
class FontLoaderListener(val context: Context, val provider: ProviderInfo) {
    val lock = Any()
    var executor: Executor? = null

    fun load(callback: FontLoadCallback) {
        // A null executor makes the !! throw here on the caller's thread, before any work is
        // queued or any callback runs.
        val pool = synchronized(lock) { executor!! }
        pool.execute {
            try {
                val request = FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font")
                val result = FontsContract.fetchFonts(context, null, request)
                // The first OK font wins; an empty result or one with no OK font throws into the
                // catch below.
                val font = result.fonts.firstOrNull { it.resultCode == FontsContract.Columns.RESULT_CODE_OK }
                    ?: throw RuntimeException("No emoji font from ${provider.authority} (status ${result.statusCode})")
                callback.onLoaded(FontsContract.buildTypeface(context, null, arrayOf(font)))
            } catch (throwable: Throwable) {
                callback.onFailed(throwable)
            }
        }
    }
}
