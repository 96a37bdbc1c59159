package state

import java.net.Socket

/** The open connection of a peer session. */
class PeerSessionState(private val socket: Socket) {
    fun close() = socket.close()
}
