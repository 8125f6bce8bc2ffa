// Stand-in for androidx.activity's ActivityResultContract (Google's Maven only): a typed marker.
package androidx.activity.result.contract

abstract class ActivityResultContract<I, O>
