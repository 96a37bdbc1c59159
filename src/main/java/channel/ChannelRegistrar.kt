package channel

import android.app.NotificationChannel

object ChannelRegistrar {
    /** Applies the channel's settings before the notification manager creates it. */
    fun register(channel: NotificationChannel) {
        channel.description = "Keeps the peer connection running"
        channel.setShowBadge(false)
        channel.setSound(null, null)
        channel.enableLights(false)
        channel.enableVibration(false)
    }
}
