/*
 * Declares four classes, none with constructor parameters, fields or methods.
 */
package bridge

class BridgeCallbacks

class BridgeClient

class BridgeQueue

class BridgeRegistry
