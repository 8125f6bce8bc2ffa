// Stand-in for a Play services class (not served by a registry): finds the device's emoji font
// provider, a system app answering androidx.content.action.LOAD_EMOJI_FONT.
package com.google.android.gms.internal.measurement

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import app.font.FontLoaderListener
import app.font.FontProviderResult

object P1_2 {
    @JvmStatic
    fun n(context: Context): FontProviderResult? {
        val provider = context.packageManager
            .queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .mapNotNull { it.providerInfo }
            .firstOrNull { it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 } ?: return null
        return FontProviderResult(FontLoaderListener(context, provider))
    }
}
