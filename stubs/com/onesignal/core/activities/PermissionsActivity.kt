// Stand-in for OneSignal's PermissionsActivity (not served by a registry): keeps the grant result of
// each permission handed to it.
package com.onesignal.core.activities

import android.app.Activity

class PermissionsActivity : Activity() {
    var grantResults: Map<String, Int> = emptyMap()

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        this.grantResults = permissions.zip(grantResults.toList()).toMap()
    }

    companion object {
        @JvmStatic
        fun a(activity: PermissionsActivity, permissions: Array<String>, grantResults: IntArray) =
            activity.onRequestPermissionsResult(0, permissions, grantResults)
    }
}
