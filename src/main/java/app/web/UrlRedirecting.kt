/*
 * Serializable pair of a main URL and its redirect URL.
 */
package app.web

import kotlinx.serialization.Serializable

@Serializable
data class UrlRedirecting(
    val mainUrl: String? = null,
    val redirectUrl: String? = null
)
