/*
 * An empty serializable class, so an empty JSON object decodes into it.
 */
package app.web

import kotlinx.serialization.Serializable

@Serializable
class PageElement
