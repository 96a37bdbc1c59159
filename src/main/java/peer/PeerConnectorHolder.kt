package peer

/** The SDK's holder of its connector: instance is the holder, connector its PeerConnector. */
class PeerConnectorHolder {
    @JvmField
    val connector: PeerConnector = PeerConnector()

    companion object {
        @JvmField
        val instance = PeerConnectorHolder()
    }
}
