package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import app.web.WebAppScreen

/**
 * Creates the app's notification channel, named after the app.
 */
class NotificationHelper(screen: WebAppScreen) {
    init {
        screen.activity.getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(screen.activity.packageName, screen.appName, NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
}
