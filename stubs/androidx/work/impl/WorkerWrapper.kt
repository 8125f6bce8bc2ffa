// Stand-in for WorkManager's WorkerWrapper (Google's Maven only): runs the work it wraps.
package androidx.work.impl

class WorkerWrapper(work: Runnable) : Runnable by work
