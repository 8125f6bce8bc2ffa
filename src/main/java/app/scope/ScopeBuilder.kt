/*
 * Declares ScopeBuilder with no constructor parameters, fields or methods.
 */
package app.scope

class ScopeBuilder
