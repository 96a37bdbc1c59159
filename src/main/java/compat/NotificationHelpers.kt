package compat

import android.app.Notification
import android.app.Service
import android.content.Context
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.net.Uri

/**
 * Version-specific Notification.Builder and Service calls, one object per API level; each method
 * makes the one call of the same name.
 */
object Api20Helper {
    fun setLocalOnly(builder: Notification.Builder, localOnly: Boolean) = builder.setLocalOnly(localOnly)
    fun setGroup(builder: Notification.Builder, groupKey: String?) = builder.setGroup(groupKey)
    fun setSortKey(builder: Notification.Builder, sortKey: String?) = builder.setSortKey(sortKey)
    fun setGroupSummary(builder: Notification.Builder, isGroupSummary: Boolean) = builder.setGroupSummary(isGroupSummary)
}

object Api21Helper {
    fun setCategory(builder: Notification.Builder, category: String?) = builder.setCategory(category)
    fun setColor(builder: Notification.Builder, argb: Int) = builder.setColor(argb)
    fun setVisibility(builder: Notification.Builder, visibility: Int) = builder.setVisibility(visibility)
    fun setPublicVersion(builder: Notification.Builder, notification: Notification?) = builder.setPublicVersion(notification)
    fun setSound(builder: Notification.Builder, sound: Uri?, audioAttributes: AudioAttributes?) =
        builder.setSound(sound, audioAttributes)
    fun addPerson(builder: Notification.Builder, uri: String?) = builder.addPerson(uri)
}

object Api24Helper {
    fun setRemoteInputHistory(builder: Notification.Builder, text: Array<CharSequence>?) = builder.setRemoteInputHistory(text)
}

object Api26Helper {
    fun createBuilder(context: Context, channelId: String) = Notification.Builder(context, channelId)
    fun setBadgeIconType(builder: Notification.Builder, icon: Int) = builder.setBadgeIconType(icon)
    fun setSettingsText(builder: Notification.Builder, text: CharSequence?) = builder.setSettingsText(text)
    fun setShortcutId(builder: Notification.Builder, shortcutId: String?) = builder.setShortcutId(shortcutId)
    fun setTimeoutAfter(builder: Notification.Builder, durationMs: Long) = builder.setTimeoutAfter(durationMs)
    fun setGroupAlertBehavior(builder: Notification.Builder, behavior: Int) = builder.setGroupAlertBehavior(behavior)
}

object Api29Helper {
    fun setAllowSystemGeneratedContextualActions(builder: Notification.Builder, allowed: Boolean) =
        builder.setAllowSystemGeneratedContextualActions(allowed)
    fun setBubbleMetadata(builder: Notification.Builder, data: Notification.BubbleMetadata?) = builder.setBubbleMetadata(data)
}

object LargeIconHelper {
    fun setLargeIcon(builder: Notification.Builder, icon: Icon?) = builder.setLargeIcon(icon)
}

object Api29ForegroundHelper {
    fun startForeground(service: Service, id: Int, notification: Notification, type: Int) =
        service.startForeground(id, notification, type)
}

object Api34ForegroundHelper {
    fun startForeground(service: Service, id: Int, notification: Notification, type: Int) =
        service.startForeground(id, notification, type)
}
