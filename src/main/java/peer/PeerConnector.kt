package peer

import android.util.Log
import core.PeerSession
import core.SdkContainer
import state.PeerSessionState
import java.io.IOException
import java.net.Socket
import kotlin.concurrent.thread

/** Connects to the peer server named by the system property peer.server (host:port). */
class PeerConnector {
    @Volatile
    var session: PeerSession? = null

    fun connect() {
        thread(name = "peer-connect") {
            val socket = open("HELLO connector") ?: return@thread
            SdkContainer.instance.components().state = PeerSessionState(socket)
            session = PeerSession().apply { setRunning(true) }
        }
    }

    companion object {
        /** Opens a connection and sends the hello line; null when the server cannot be reached. */
        fun open(hello: String): Socket? = try {
            val (host, port) = System.getProperty("peer.server", "localhost:7400").split(":")
            Socket(host, port.toInt()).apply {
                getOutputStream().write("$hello\n".toByteArray())
                getOutputStream().flush()
            }
        } catch (e: IOException) {
            Log.w("PeerConnector", "peer server unreachable: ${e.message}")
            null
        }
    }
}
