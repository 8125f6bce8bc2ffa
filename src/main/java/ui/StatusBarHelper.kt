package ui

import android.app.Activity
import android.graphics.Color

object StatusBarHelper {
    /**
     * Colors are "#RRGGBB" strings; the navigation bar is colored only when colorNavigationBar is true.
     */
    fun setBarColors(status: String, navigation: String, activity: Activity, colorNavigationBar: Boolean) {
        activity.window.statusBarColor = Color.parseColor(status)
        if (colorNavigationBar) activity.window.navigationBarColor = Color.parseColor(navigation)
    }
}
