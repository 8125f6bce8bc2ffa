// Stand-in for WorkManager's Processor (Google's Maven only): keeps the work it started and has
// the given WorkProcessor run it.
package androidx.work.impl

import app.work.WorkProcessor

class Processor {
    val started = mutableListOf<WorkerWrapper>()

    companion object {
        @JvmStatic
        fun c(processor: Processor, workProcessor: WorkProcessor, wrapper: WorkerWrapper) {
            processor.started.add(wrapper)
            workProcessor.process(wrapper)
        }
    }
}
