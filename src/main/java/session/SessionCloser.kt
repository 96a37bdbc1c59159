package session

import state.PeerSessionState

object SessionCloser {
    fun close(state: PeerSessionState?) {
        state?.close()
    }
}
