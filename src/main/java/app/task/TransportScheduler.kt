/*
 * Keeps the backends by name and the executor that events run on; LOGGER receives the scheduling
 * warnings the tests collect.
 */
package app.task

import app.executor.TaskExecutor
import app.transport.factory.TransportFactory
import java.util.logging.Logger

class TransportScheduler(val backendRegistry: Map<String, TransportFactory>, val eventDispatcher: TaskExecutor) {
    companion object {
        val LOGGER: Logger = Logger.getLogger(TransportScheduler::class.java.name)
    }
}
