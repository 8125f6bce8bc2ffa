/*
 * Declares one class with no constructor parameters, fields or methods.
 */
package media

class MediaHandler
