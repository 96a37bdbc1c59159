package core

import graph.AppGraph
import kotlinx.coroutines.CoroutineScope

class ScopeHolder {
    private val current = Current()

    fun current() = current

    class Current {
        @Volatile
        var scope = CoroutineScope(AppGraph.context())
    }

    companion object {
        @JvmField
        val instance = ScopeHolder()
    }
}
