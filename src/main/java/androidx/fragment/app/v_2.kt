package androidx.fragment.app

import peer.PeerConnector

/** The SDK's holder of its connector: u is the holder, t its PeerConnector. */
class v_2 {
    @JvmField
    val t: PeerConnector = PeerConnector()

    companion object {
        @JvmField
        val u = v_2()
    }
}
