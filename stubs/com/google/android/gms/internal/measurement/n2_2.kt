// Stand-in for a Play services class (not served by a registry): the emoji loader callback, which
// keeps the loaded typeface or the failure.
package com.google.android.gms.internal.measurement

import android.graphics.Typeface

class n2_2 {
    var typeface: Typeface? = null
    var failure: Throwable? = null

    fun onLoaded(typeface: Typeface) {
        this.typeface = typeface
    }

    fun B(throwable: Throwable) {
        failure = throwable
    }
}
