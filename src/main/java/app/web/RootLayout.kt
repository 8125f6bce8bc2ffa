/*
 * A FrameLayout built from a Context alone, adding nothing of its own.
 */
package app.web

import android.content.Context
import android.widget.FrameLayout

class RootLayout(context: Context) : FrameLayout(context)
