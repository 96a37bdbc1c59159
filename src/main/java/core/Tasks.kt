package core

import android.content.Context
import android.os.Build
import com.garreno.androidsdk.ForegroundPeer
import kotlinx.coroutines.CoroutineScope

/** Records the app's package and the device in RuntimeHolder.info. */
fun StartupTask(context: Context): suspend CoroutineScope.() -> Unit = {
    RuntimeHolder.info = "${context.packageName}/${Build.MANUFACTURER} ${Build.MODEL}/${Build.VERSION.SDK_INT}"
}

/** Waits for the StartupTask launched before it, then makes the service's client connect. */
fun ConnectTask(context: ForegroundPeer): suspend CoroutineScope.() -> Unit {
    val startup = context.job
    return {
        startup?.join()
        context.client?.setActive(true)
    }
}
