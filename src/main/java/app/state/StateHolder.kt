/*
 * Holds one mutable, nullable value of any type, which starts as null.
 */
package app.state

class StateHolder {
    var value: Any? = null
}
