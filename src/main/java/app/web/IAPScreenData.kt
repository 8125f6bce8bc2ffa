/*
 * Serializable in-app screen config: display pages, action buttons, background colour and
 * first-load suppression settings.
 */
package app.web

import kotlinx.serialization.Serializable

@Serializable
data class IAPScreenData(
    val disableOnFirstLoad: Boolean? = false,
    val disableForDays: Int? = 0,
    val enable: Boolean? = null,
    val bgColor: String? = "#ffffff",
    val pages: List<Page?>? = null,
    val actionButtons: List<ActionButton?>? = null
)
