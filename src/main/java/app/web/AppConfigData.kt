/*
 * Every property is nullable with a null default, so a partial or empty JSON object still decodes
 * and each absent key, nested or not, comes out null. CustomHeader, PermissionSettings and
 * PermissionRequest give the nested objects their own types, and data-class equality lets tests
 * compare decoded values directly.
 */
package app.web

import kotlinx.serialization.Serializable

/**
 * The app's config, read from res/raw/app_config.json; every key may be missing.
 */
@Serializable
data class AppConfigData(
    val appName: String? = null,
    val url: String? = null,
    val flag: Boolean? = null,
    val useCustomColors: Boolean? = null,
    val bgColor: String? = null,
    val statusColor: String? = null,
    val pullToRefresh: Boolean? = null,
    val customHeaders: List<CustomHeader>? = null,
    val permissionSettings: PermissionSettings? = null
)

@Serializable
data class CustomHeader(val name: String? = null, val value: String? = null)

@Serializable
data class PermissionSettings(val request: PermissionRequest? = null)

@Serializable
data class PermissionRequest(val enable: Boolean? = null)
