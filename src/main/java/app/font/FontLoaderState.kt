package app.font

import java.util.concurrent.Executor

/**
 * The executor a load runs on; set and read under lock.
 */
open class FontLoaderState {
    val lock = Any()
    var executor: Executor? = null
}
