package app.web

import android.app.Activity
import android.content.Context
import android.os.Build
import app.task.TaskRunner
import org.json.JSONObject
import java.util.Locale

/**
 * A stack of route entries; its companion answers the page's requests and describes the device.
 */
class DeviceInfoHelper {

    class RouteDetails(val route: String)
    class RouteDestination(val details: RouteDetails)
    class RouteEntry(val destination: RouteDestination)

    private val entries = ArrayDeque<RouteEntry>()

    fun navigate(route: String) = entries.addLast(RouteEntry(RouteDestination(RouteDetails(route))))

    fun currentEntry(): RouteEntry? = entries.lastOrNull()

    fun dismiss() {
        entries.removeLastOrNull()
    }

    companion object {
        /** The Content-Disposition header of the last fetch, or null when it had none. */
        var contentDisposition: String? = null

        fun getDeviceInfo(context: Context): Map<String, String?> = mapOf(
            "language" to Locale.getDefault().language,
            "model" to Build.MODEL,
            "osVersion" to Build.VERSION.RELEASE,
            "appId" to context.packageName,
            "appVersion" to context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )

        /**
         * Answers request id with data on the owner's UI thread.
         */
        fun dispatch(id: String, owner: Activity, data: String, callback: Any?, webHost: WebViewHolder, extra: Any?) {
            owner.runOnUiThread(TaskRunner(JSONObject().put(id, data), data, AppContext(owner, webHost), 3))
        }
    }
}
