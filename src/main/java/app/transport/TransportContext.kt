/*
 * Carries the backend name that a scheduler looks up in its registry.
 */
package app.transport

class TransportContext(val backendName: String)
