// Stand-in for WorkManager's WorkerParameters (Google's Maven only): only its RuntimeExtras type.
package androidx.work

class WorkerParameters {
    class RuntimeExtras
}
