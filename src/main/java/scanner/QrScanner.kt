/*
 * Declares one class with no constructor parameters, fields or methods.
 */
package scanner

class QrScanner
