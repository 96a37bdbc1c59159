package core

import peer.PeerConnector
import java.net.Socket

/** The coroutine service's connection to the peer server, identified by its key. */
class PeerClient(private val key: String?) {
    @Volatile
    var state = ClientState.INITIAL

    private var socket: Socket? = null

    /** true connects with the key and RuntimeHolder.info in the hello line; false closes. */
    @Synchronized
    fun setActive(active: Boolean) {
        if (active) {
            socket = PeerConnector.open("HELLO key=$key info=${RuntimeHolder.info}")
            state = if (socket != null) ClientState.CONNECTED else ClientState.FAILED
        } else {
            socket?.close()
            socket = null
            state = ClientState.CLOSED
        }
    }
}
