package app.executor

import java.util.concurrent.Executors

/**
 * Runs tasks one after another on its own thread.
 */
class TaskExecutor {
    private val thread = Executors.newSingleThreadExecutor()

    fun runTask(task: Runnable) = thread.execute(task)
}
