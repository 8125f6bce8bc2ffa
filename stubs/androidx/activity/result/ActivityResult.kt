// Stand-in for androidx.activity's result launcher and callback (Google's Maven only).
package androidx.activity.result

import androidx.activity.result.contract.ActivityResultContract

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

class ActivityResultLauncher<I>(val contract: ActivityResultContract<I, *>, val callback: ActivityResultCallback<*>)
