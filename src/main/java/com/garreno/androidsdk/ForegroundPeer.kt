/*
 * Runs a started-only foreground service that drives a peer client through two intent actions. A
 * start builds a PeerClient from the api_key extra, puts a fresh coroutine scope in the shared
 * ScopeHolder, launches a startup task, goes foreground, then installs a second scope and launches
 * a connect task. A stop, and onDestroy, leave the foreground, stop the service and cancel
 * whatever scope ScopeHolder currently holds.
 */
package com.garreno.androidsdk

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import channel.ChannelRegistrar
import core.ChannelFactory
import core.ClientState
import core.ConnectTask
import core.PeerClient
import core.ScopeHolder
import core.StartupTask
import graph.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import foreground.ForegroundCompat
import kotlinx.coroutines.launch
import logging.Logger
import sdk.SdkHolder

class ForegroundPeer : Service() {

    /**
     * Non-null means a start has run since the last stop; after a start it holds the connect job,
     * not the startup one.
     */
    var job: Job? = null

    var client: PeerClient? = null

    val initialState: ClientState = ClientState.INITIAL
    /**
     * Fallback foreground id, used when the intent has no notification_id extra.
     */
    val notificationId = 1010

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        SdkHolder.logger.tag("SharelySDK")
        Logger.trace()

        when (intent.action) {

            "com.garreno.androidsdk.action.START_SERVICE" -> {

                // A repeated start is only logged; the running client and scope are left
                // untouched.
                if (job != null) {
                    SdkHolder.logger.tag("SharelySDK")
                    Logger.warnAlreadyRunning()

                    return START_REDELIVER_INTENT
                }

                // Null when the extra is missing; it is passed to PeerClient as is.
                val key = intent.extras?.getString("api_key")
                client = PeerClient(key)

                // Stop and onDestroy cancel whatever scope current() returns, so they reach the
                // scope set here until it is replaced below.
                val localScope = ScopeHolder.instance
                localScope.current().scope = CoroutineScope(
                    AppGraph.context() + Dispatchers.Default
                )

                job = localScope.current().scope.launch(block = StartupTask(context = this))

                SdkHolder.logger.tag("SharelySDK")
                Logger.trace()

                var customNotification: Notification? = intent.getParcelableExtra(
                    "notification"
                )
                val notificationIdFromIntent =
                    intent.getIntExtra("notification_id", notificationId)

                // The channel is created only when no caller-supplied notification arrives, on API
                // O and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && customNotification == null) {

                    val channel = ChannelFactory.create()
                    ChannelRegistrar.register(channel)

                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    notificationManager.createNotificationChannel(channel)
                }

                if (customNotification == null) {
                    customNotification = NotificationCompat.Builder(this, "ForegroundServiceChannel")
                        .setContentTitle("Sharely")
                        .setContentText("Sharely is running")
                        .setSmallIcon(R.drawable.ic_notification)
                        .build()
                }

                // For example, an intent without notification_id uses id 1010.
                startForeground(notificationIdFromIntent, customNotification)

                // This replaces the holder's scope, so later cancels reach this one and no longer
                // the StartupTask scope.
                localScope.current().scope = CoroutineScope(
                    AppGraph.withDispatcher(
                        AppGraph.context(),
                        Dispatchers.Default
                    )
                )

                job = localScope.current().scope.launch(block = ConnectTask(context = this))
            }

            "com.garreno.androidsdk.action.STOP_SERVICE" -> {
                SdkHolder.logger.tag("SharelySDK")
                Logger.trace()

                // Null if no start has happened, in which case the call is skipped.
                client?.setActive(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ForegroundCompat.stopForeground(this)
                }
                stopSelf()

                val contextHolder = ScopeHolder.instance
                val serviceScope = contextHolder.current()

                serviceScope.scope.cancel()
                job = null

                // START_NOT_STICKY keeps the system from restarting the service after this
                // explicit stop.
                return START_NOT_STICKY
            }
        }

        // A start or an unknown action lands here, asking the system to redeliver the last intent
        // if the process is killed.
        return START_REDELIVER_INTENT
    }

    /**
     * Binding is unsupported; the service is driven only by started intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Repeats the stop teardown, without setActive(false), so the scope is cancelled even when no
     * stop action arrives.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ForegroundCompat.stopForeground(this)
        }
        stopSelf()
        val contextHolder = ScopeHolder.instance
        val serviceScope = contextHolder.current()

        serviceScope.scope.cancel()
        job = null

        SdkHolder.logger.tag("SharelySDK")
        Logger.trace()
    }
}
