/*
 * Serializable config with one optional enable flag that stays null when absent.
 */
package app.web

import kotlinx.serialization.Serializable

@Serializable
data class BackgroundAppAsServiceData(
    val enable: Boolean? = null
)
