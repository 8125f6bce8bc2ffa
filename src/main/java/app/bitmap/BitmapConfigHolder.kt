package app.bitmap

import android.graphics.Bitmap

object BitmapConfigHolder {
    val bitmapConfigs: Array<Bitmap.Config> = Bitmap.Config.values()
}
