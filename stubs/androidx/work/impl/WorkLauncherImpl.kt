// Stand-in for WorkManager's WorkLauncherImpl (Google's Maven only): records each launched token
// with its runtime extras.
package androidx.work.impl

import androidx.work.WorkerParameters

class WorkLauncherImpl {
    val launched = mutableMapOf<StartStopToken, WorkerParameters.RuntimeExtras>()

    companion object {
        @JvmStatic
        fun a(launcher: WorkLauncherImpl, token: StartStopToken, extras: WorkerParameters.RuntimeExtras) {
            launcher.launched[token] = extras
        }
    }
}
