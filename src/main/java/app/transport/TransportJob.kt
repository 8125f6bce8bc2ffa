/*
 * Wraps the nullable payload, of any type, that backends prepare and send.
 */
package app.transport

class TransportJob(val payload: Any?)
