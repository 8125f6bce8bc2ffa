package app.font

import android.graphics.Typeface
import com.google.android.gms.internal.measurement.n2_2
import java.util.concurrent.ThreadPoolExecutor

/**
 * Hands the outcome of a load to the loader callback, then shuts the pool down.
 */
class FontLoadCallback(val loaderCallback: n2_2, val executor: ThreadPoolExecutor) {

    fun onLoaded(typeface: Typeface) {
        loaderCallback.onLoaded(typeface)
        executor.shutdown()
    }

    fun onFailed(throwable: Throwable) {
        loaderCallback.B(throwable)
        executor.shutdown()
    }
}
