/*
 * Serializable page: element list, skip-button flag and top margin percent.
 */
package app.web

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val elements: List<PageElement>? = null,
    val showSkipButton: Boolean? = null,
    val topMarginPercent: Int? = null
)
