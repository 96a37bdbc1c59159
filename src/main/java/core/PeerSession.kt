package core

class PeerSession {
    @JvmField
    @Volatile
    var running = false

    fun setRunning(running: Boolean) {
        this.running = running
    }
}
