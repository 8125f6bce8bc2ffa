package app.transport.factory

import app.transport.TransportJob

/**
 * A transport backend, registered with the scheduler under its name.
 */
interface TransportFactory {
    fun prepare(job: TransportJob): TransportJob

    fun send(job: TransportJob)
}
