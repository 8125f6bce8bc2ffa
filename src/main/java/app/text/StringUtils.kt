/*
 * containsText is a case-sensitive substring check that delegates to String.contains.
 */
package app.text

object StringUtils {
    fun containsText(text: String, part: String) = text.contains(part)
}
