package app.font

import android.content.Context
import android.content.pm.ProviderInfo
import android.provider.FontRequest
import android.provider.FontsContract

/**
 * Fetches the emoji font from the device's font provider on the executor.
 */
class FontLoaderListener(val context: Context, val provider: ProviderInfo) : FontLoaderState() {

    fun load(callback: FontLoadCallback) {
        val pool = synchronized(lock) { executor!! }
        pool.execute {
            try {
                val request = FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font")
                val result = FontsContract.fetchFonts(context, null, request)
                val font = result.fonts.firstOrNull { it.resultCode == FontsContract.Columns.RESULT_CODE_OK }
                    ?: throw RuntimeException("No emoji font from ${provider.authority} (status ${result.statusCode})")
                callback.onLoaded(FontsContract.buildTypeface(context, null, arrayOf(font)))
            } catch (throwable: Throwable) {
                callback.onFailed(throwable)
            }
        }
    }
}
