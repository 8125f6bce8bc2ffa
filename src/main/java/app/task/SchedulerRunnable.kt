package app.task

import app.transport.TransportContext
import app.transport.TransportJob

/**
 * Sends a prepared job through its context's backend; attempt counts earlier tries.
 */
class SchedulerRunnable(
    val scheduler: TransportScheduler,
    val context: TransportContext,
    val job: TransportJob,
    val attempt: Int
) : Runnable {
    override fun run() {
        scheduler.backendRegistry[context.backendName]?.send(job)
    }
}
