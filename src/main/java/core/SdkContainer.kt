package core

import state.PeerSessionState

class SdkContainer {
    private val components = Components()

    fun components() = components

    class Components {
        @Volatile
        var state: PeerSessionState? = null
    }

    companion object {
        @JvmField
        val instance = SdkContainer()
    }
}
