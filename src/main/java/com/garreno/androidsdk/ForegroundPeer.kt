package com.garreno.androidsdk

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.appcompat.widget.d1_2
import androidx.appcompat.widget.j0_2
import androidx.core.app.NotificationCompat
import core.ClientState
import core.ConnectTask
import core.PeerClient
import core.RuntimeHolder
import core.ScopeHolder
import core.StartupTask
import graph.AppGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.SdkLogger
import logging.SdkLogs

class ForegroundPeer : Service() {

    var job: Job? = null

    var client: PeerClient? = null

    val initialState: ClientState = ClientState.INITIAL
    val notificationId = 1010

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        SdkLogs.instance.debug("SharelySDK")
        SdkLogger.reset()

        when (intent.action) {

            "com.garreno.androidsdk.action.START_SERVICE" -> {

                // A non-null job means a start has already run, so a repeated START intent returns
                // here without creating a second client or scope. Only STOP and onDestroy reset
                // job to null.
                if (job != null) {
                    SdkLogs.instance.debug("SharelySDK")
                    SdkLogger.warnAlreadyRunning()

                    return START_REDELIVER_INTENT
                }

                val info = RuntimeHolder.info
                // The key is null when the "api_key" extra is absent, and it is passed to
                // PeerClient as is.
                val key = intent.extras?.getString("api_key")
                client = PeerClient(key)

                val localScope = ScopeHolder.instance
                localScope.current().scope = CoroutineScope(
                    AppGraph.context() + Dispatchers.Default
                )

                job = localScope.current().scope.launch(block = StartupTask(context = this))

                SdkLogs.instance.debug("SharelySDK")
                SdkLogger.reset()

                val runtimeInfo = RuntimeHolder.info
                var customNotification: Notification? = intent.getParcelableExtra(
                    "notification"
                )
                val notificationIdFromIntent =
                    intent.getIntExtra("notification_id", notificationId)

                val sdkVersion = Build.VERSION.SDK_INT

                // The channel is created only when no caller-supplied notification arrives, on API
                // Q and up.
                if (sdkVersion >= Build.VERSION_CODES.Q && customNotification == null) {

                    d1_2.C()
                    val channel = d1_2.d()
                    d1_2.r(channel)

                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    notificationManager.createNotificationChannel(channel)
                }

                if (customNotification == null) {
                    customNotification = NotificationCompat.Builder(this)
                        .setContentTitle("Sharely")
                        .setContentText("Sharely is running")
                        .build()
                }

                startForeground(notificationIdFromIntent, customNotification)

                // This replaces the scope that StartupTask was launched in, so job now tracks
                // ConnectTask only.
                localScope.current().scope = CoroutineScope(
                    AppGraph.withDispatcher(
                        AppGraph.context(),
                        Dispatchers.Default
                    )
                )

                job = localScope.current().scope.launch(block = ConnectTask(context = this))
            }

            "com.garreno.androidsdk.action.STOP_SERVICE" -> {
                SdkLogs.instance.debug("SharelySDK")
                SdkLogger.reset()

                client?.setActive(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    j0_2.q(this)
                }
                stopSelf()

                val contextHolder = ScopeHolder.instance
                val serviceScope = contextHolder.current()

                // Cancelling the shared scope stops every coroutine launched in it. Clearing job
                // lets a later START be accepted again.
                serviceScope.scope.cancel()
                job = null

                // START_NOT_STICKY means the system will not recreate a stopped service.
                return START_NOT_STICKY
            }
        }

        // Other actions also end here. The system redelivers the last intent if the process is
        // killed.
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            j0_2.q(this)
        }
        stopSelf()
        val contextHolder = ScopeHolder.instance
        val serviceScope = contextHolder.current()

        serviceScope.scope.cancel()
        job = null

        SdkLogs.instance.debug("SharelySDK")
        SdkLogger.reset()
    }
}
