package app.work

import androidx.work.impl.WorkerWrapper

/**
 * Runs the work a processor hands it.
 */
class WorkProcessor {
    fun process(wrapper: WorkerWrapper) = wrapper.run()
}
