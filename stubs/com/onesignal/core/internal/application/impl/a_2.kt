// Stand-in for a OneSignal class (not served by a registry): a handler that runs the task given it.
package com.onesignal.core.internal.application.impl

class a_2 {
    companion object {
        @JvmStatic
        fun a(handler: a_2, task: Runnable, owner: a_2) = task.run()
    }
}
