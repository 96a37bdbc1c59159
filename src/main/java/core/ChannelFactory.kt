package core

import android.app.NotificationChannel
import android.app.NotificationManager

object ChannelFactory {
    /** The channel that the foreground notification is posted to. */
    fun create() = NotificationChannel("ForegroundServiceChannel", "Foreground Service", NotificationManager.IMPORTANCE_LOW)
}
