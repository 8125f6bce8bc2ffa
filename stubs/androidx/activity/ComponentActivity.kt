// Stand-in for androidx.activity's ComponentActivity (Google's Maven only): an Activity that keeps
// each registered contract with its callback.
package androidx.activity

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

open class ComponentActivity : Activity() {

    val resultLaunchers = mutableListOf<ActivityResultLauncher<*>>()

    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> = ActivityResultLauncher(contract, callback).also { resultLaunchers.add(it) }
}
