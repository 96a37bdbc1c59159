package foreground

import android.app.Service

object ForegroundCompat {
    /** Leaves the foreground and removes the notification. */
    fun stopForeground(service: Service) = service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
}
