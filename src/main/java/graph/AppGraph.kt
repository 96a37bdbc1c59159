package graph

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

object AppGraph {
    /** A fresh context with its own supervisor job. */
    fun context(): CoroutineContext = SupervisorJob()

    fun withDispatcher(context: CoroutineContext, dispatcher: CoroutineDispatcher) = context + dispatcher
}
