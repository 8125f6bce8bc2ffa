/*
 * Holds one FontLoaderListener as a read-only property and has no behavior.
 */
package app.font

class FontProviderResult(val loader: FontLoaderListener)
