/*
 * An Android service keeps a peer connection alive in the foreground, steered by intent actions.
 * onStartCommand handles three actions. Start puts the service in the foreground, using either a
 * supplied notification or a default one, and then asks the shared connector to connect. Connect
 * only calls connect. Stop marks the session as not running, closes the SDK state and leaves the
 * foreground. All three actions reach the connector through connectorHolder, which is read once
 * when the service object is built.
 */
package com.garreno.androidsdk

import compat.Api20Helper
import compat.Api21Helper
import compat.Api24Helper
import compat.Api26Helper
import compat.Api29ForegroundHelper
import compat.Api29Helper
import compat.Api34ForegroundHelper
import compat.LargeIconHelper

import peer.PeerConnectorHolder

import sdk.SdkHolder

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.graphics.Bitmap
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils

import channel.ChannelRegistrar
import errors.UnsupportedIteratorHelper
import foreground.ForegroundCompat
import logging.Logger
import session.SessionCloser
import androidx.collection.ArraySet
import core.ChannelFactory
import core.SdkContainer

/**
 * onBind returns null, so nothing can bind to this service. It is driven only by intents sent to
 * onStartCommand.
 */
class BackgroundPeerService : Service() {

    /**
     * Used as the foreground notification id when the start intent has no "notification_id" extra.
     */
    @JvmField
    val defaultNotificationId: Int = 1010

    /**
     * If this is null, or its connector is null, the connect and stop steps are skipped through
     * safe calls and nothing is reported.
     */
    @JvmField
    val connectorHolder: PeerConnectorHolder? = PeerConnectorHolder.instance

    override fun onCreate() {
        super.onCreate()
        SdkHolder.logger.tag("NodeshareKit")
        Logger.trace()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Below API 24 no foreground-stop call is made here, and only stopSelf runs.
        if (VERSION.SDK_INT >= VERSION_CODES.N) {
            ForegroundCompat.stopForeground(this@BackgroundPeerService)
        }

        stopSelf()

        SdkHolder.logger.tag("NodeshareKit")
        Logger.trace()
    }

    /**
     * STOP_SERVICE returns START_NOT_STICKY, so the system does not restart the service after it
     * stops itself. Every other action, including an unknown one, returns START_REDELIVER_INTENT.
     * After the process is killed, the last intent is delivered again, and a redelivered
     * START_SERVICE goes back to the foreground and reconnects.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        SdkHolder.logger.tag("NodeshareKit")
        Logger.trace()
        when (intent.action) {
            "com.garreno.androidsdk.action.START_SERVICE" -> {
                SdkHolder.logger.tag("NodeshareKit")
                Logger.traceAction()
                SdkHolder.logger.tag("NodeshareKit")
                Logger.trace()
                // The service enters the foreground before connect is called, so connection work
                // starts only once the foreground notification is posted.
                startInForeground(intent)
                connectorHolder?.connector?.connect()
            }
            "com.garreno.androidsdk.action.CONNECT_PEER" -> {
                SdkHolder.logger.tag("NodeshareKit")
                Logger.traceAction()
                // This action does not call startInForeground. It only reuses the connector, so
                // any foreground notification must come from an earlier START_SERVICE.
                connectorHolder?.connector?.connect()
            }
            "com.garreno.androidsdk.action.STOP_SERVICE" -> {
                SdkHolder.logger.tag("NodeshareKit")
                Logger.trace()
                stopService()
                return START_NOT_STICKY
            }
        }
        return START_REDELIVER_INTENT
    }

    private fun startInForeground(intent: Intent) {
        // This is null when the caller gives no "notification" extra. In that case the default
        // notification below is built.
        var notification = intent.getParcelableExtra<Notification>("notification")

        val notificationId = intent.getIntExtra("notification_id", defaultNotificationId)

        // On API 26+ a notification must name an existing channel. The channel is created and
        // registered only when the default notification is needed, because a supplied one is
        // assumed to carry its own channel.
        if (VERSION.SDK_INT >= VERSION_CODES.O && notification == null) {
            val notificationChannel = ChannelFactory.create()

            ChannelRegistrar.register(notificationChannel)

            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            notificationManager.createNotificationChannel(notificationChannel)
        }

        // No notification was supplied: build the default one on "ForegroundServiceChannel"
        if (notification == null) {
            // These lists are never filled. The iteration checks below therefore find nothing and
            // never throw.
            val actions = ArrayList<Any?>()
            val persons = ArrayList<Any?>()
            val invisibleActions = ArrayList<Any?>()
            val baseNotification = Notification()
            baseNotification.`when` = System.currentTimeMillis()
            baseNotification.audioStreamType = Notification.STREAM_DEFAULT
            var people = ArrayList<String?>()
            var contentTitle: CharSequence = "Nodeshare"
            // Both texts are limited to 5120 characters. The literals here are far shorter
            // ("Nodeshare" is 9), so subSequence is never reached.
            if ("Nodeshare".length > 5120) {
                contentTitle = "Nodeshare".subSequence(0, 5120)
            }
            var contentText: CharSequence = "Nodeshare is running"
            if ("Nodeshare is running".length > 5120) {
                contentText = "Nodeshare is running".subSequence(0, 5120)
            }
            baseNotification.icon = R.drawable.ic_notification
            val extras = Bundle()
            val builder: Notification.Builder = if (VERSION.SDK_INT >= VERSION_CODES.O) {
                Api26Helper.createBuilder(this@BackgroundPeerService, "ForegroundServiceChannel")
            } else {
                Notification.Builder(this@BackgroundPeerService)
            }
            // The builder copies its fields from baseNotification. Only when, audioStreamType and
            // icon were set on it, so the flag tests read the flags of a freshly made
            // Notification.
            builder.setWhen(baseNotification.`when`).setSmallIcon(baseNotification.icon, baseNotification.iconLevel)
                .setContent(baseNotification.contentView).setTicker(baseNotification.tickerText, null)
                .setVibrate(baseNotification.vibrate)
                .setLights(baseNotification.ledARGB, baseNotification.ledOnMS, baseNotification.ledOffMS)
                .setOngoing((baseNotification.flags and Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((baseNotification.flags and Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((baseNotification.flags and Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(baseNotification.defaults)
                .setContentTitle(contentTitle).setContentText(contentText).setContentInfo(null)
                .setContentIntent(null).setDeleteIntent(baseNotification.deleteIntent)
                .setFullScreenIntent(null, (baseNotification.flags and Notification.FLAG_HIGH_PRIORITY) != 0).setNumber(0)
                .setProgress(0, 0, false)
            // Before API 23 the Bitmap overload is called directly. From 23 the helper is used.
            // Both pass null, so no large icon is shown.
            if (VERSION.SDK_INT < VERSION_CODES.M) {
                builder.setLargeIcon(null as Bitmap?)
            } else {
                LargeIconHelper.setLargeIcon(builder, null)
            }
            builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT)
            // actions is always empty, so hasNext is false and the error is never thrown.
            val actionIterator = actions.iterator()
            if (actionIterator.hasNext()) {
                throw UnsupportedIteratorHelper.error(actionIterator)
            }
            builder.setShowWhen(true)
            Api20Helper.setLocalOnly(builder, false)
            Api20Helper.setGroup(builder, null)
            Api20Helper.setSortKey(builder, null)
            Api20Helper.setGroupSummary(builder, false)
            Api21Helper.setCategory(builder, null)
            Api21Helper.setColor(builder, Notification.COLOR_DEFAULT)
            Api21Helper.setVisibility(builder, Notification.VISIBILITY_PRIVATE)
            Api21Helper.setPublicVersion(builder, null)
            Api21Helper.setSound(builder, baseNotification.sound, baseNotification.audioAttributes)
            // Below API 28 the person names and the plain people list are merged into an ArraySet,
            // which drops duplicates. Both lists are empty here: the combined size is 0 + 0 = 0,
            // people stays empty, and addPerson is never called.
            if (VERSION.SDK_INT < VERSION_CODES.P) {
                val size = persons.size
                val personNames = ArrayList<String?>(size)
                val personIterator = persons.iterator()
                if (personIterator.hasNext()) {
                    throw UnsupportedIteratorHelper.error(personIterator)
                }
                val combinedSize = people.size + personNames.size
                val combined = ArraySet<String?>(combinedSize)
                // personNames is added first and people second. The ArraySet keeps one copy of any
                // name found in both lists.
                combined.addAll(personNames)
                combined.addAll(people)
                people = ArrayList(combined)
            }
            if (people.isNotEmpty()) {
                for (person in people) {
                    Api21Helper.addPerson(builder, person)
                }
            }
            // invisibleActions is always empty, so carExtras is null and no car extensions are
            // written to extras.
            val carExtras: Bundle? = if (invisibleActions.size > 0) {
                val carBundle = Bundle()
                var existingExtensions = carBundle.getBundle("android.car.EXTENSIONS")
                if (existingExtensions == null) {
                    existingExtensions = Bundle()
                }
                val extensionsCopy = Bundle(existingExtensions)
                val invisibleActionsBundle = Bundle()
                if (invisibleActions.size > 0) {
                    if (invisibleActions[0] == null) {
                        throw NullPointerException()
                    }
                    throw ClassCastException()
                }
                existingExtensions.putBundle("invisible_actions", invisibleActionsBundle)
                extensionsCopy.putBundle("invisible_actions", invisibleActionsBundle)
                carBundle.putBundle("android.car.EXTENSIONS", existingExtensions)
                extras.putBundle("android.car.EXTENSIONS", extensionsCopy)
                carBundle
            } else {
                null
            }
            if (VERSION.SDK_INT >= VERSION_CODES.N) {
                // On API 24+ the builder gets carExtras, which is null on this path, so no extras
                // bundle is attached.
                builder.setExtras(carExtras)
                Api24Helper.setRemoteInputHistory(builder, null)
            }
            if (VERSION.SDK_INT >= VERSION_CODES.O) {
                Api26Helper.setBadgeIconType(builder, Notification.BADGE_ICON_NONE)
                Api26Helper.setSettingsText(builder, null)
                Api26Helper.setShortcutId(builder, null)
                Api26Helper.setTimeoutAfter(builder, 0L)
                Api26Helper.setGroupAlertBehavior(builder, Notification.GROUP_ALERT_ALL)
                // The channel id literal is never empty, so this always runs on API 26+. It clears
                // sound, defaults, lights and vibration from the builder, which leaves alert
                // behaviour to the channel.
                if (!TextUtils.isEmpty("ForegroundServiceChannel")) {
                    builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
                }
            }
            if (VERSION.SDK_INT >= VERSION_CODES.P) {
                // This is the same empty-list check as the pre-28 branch, now for API 28+. persons
                // is empty, so nothing is thrown.
                val personIterator = persons.iterator()
                if (personIterator.hasNext()) {
                    throw UnsupportedIteratorHelper.error(personIterator)
                }
            }
            if (VERSION.SDK_INT >= VERSION_CODES.Q) {
                Api29Helper.setAllowSystemGeneratedContextualActions(builder, true)
                Api29Helper.setBubbleMetadata(builder, null)
            }
            // API 26+ and API 24+ build the same way. Below 24 the extras bundle is attached just
            // before build, because the API 24+ setExtras call above was skipped.
            notification = if (VERSION.SDK_INT >= VERSION_CODES.O) {
                builder.build()
            } else if (VERSION.SDK_INT >= VERSION_CODES.N) {
                builder.build()
            } else {
                builder.setExtras(extras)
                builder.build()
            }
        }

        // API 34+ and API 29+ pass FOREGROUND_SERVICE_TYPE_DATA_SYNC through their helpers. Below
        // 29 the two-argument startForeground is used, which takes no service type.
        if (VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Api34ForegroundHelper.startForeground(
                this@BackgroundPeerService,
                notificationId,
                notification,
                FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else if (VERSION.SDK_INT >= VERSION_CODES.Q) {
            Api29ForegroundHelper.startForeground(
                this@BackgroundPeerService,
                notificationId,
                notification,
                FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            startForeground(notificationId, notification)
        }
    }

    /**
     * The session is marked as not running before the state is closed. Both steps run only when a
     * connector exists. Leaving the foreground and stopSelf run in every case, and the resulting
     * onDestroy makes the same two calls again.
     */
    private fun stopService() {
        connectorHolder?.connector?.let { connector ->
            connector.session?.let { session ->
                session.setRunning(false)
            }

            // The state is closed even when the connector has no session, as long as the connector
            // itself is not null.
            SessionCloser.close(SdkContainer.instance.components().state)
        }

        if (VERSION.SDK_INT >= VERSION_CODES.N) {
            ForegroundCompat.stopForeground(this@BackgroundPeerService)
        }

        stopSelf()
    }

}
