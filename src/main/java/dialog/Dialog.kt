/*
 * Declares two classes, neither with constructor parameters, fields or methods.
 */
package dialog

class DialogHelper

class DialogState
