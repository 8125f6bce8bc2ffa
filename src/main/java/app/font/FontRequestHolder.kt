/*
 * Keeps an Android Context as a read-only property and nothing else.
 */
package app.font

import android.content.Context

class FontRequestHolder(val context: Context)
