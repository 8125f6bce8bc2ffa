/*
 * Wraps an Android Context; the tests build it from the application.
 */
package app.request

import android.content.Context

class LoadContext(val context: Context)
