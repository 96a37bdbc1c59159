package logging

import android.util.Log

/** The SDK's log: tag() sets the tag that the static calls log under. */
class Logger {

    fun tag(name: String) {
        currentTag = name
    }

    companion object {
        @Volatile
        private var currentTag = "SDK"

        /** Logs the method that called it. */
        fun trace() = Log.d(currentTag, caller())

        fun traceAction() = Log.d(currentTag, "action received in ${caller()}")

        fun warnAlreadyRunning() = Log.w(currentTag, "${caller()}: already running, start ignored")

        private fun caller() = Throwable().stackTrace[2].let { "${it.className}.${it.methodName}" }
    }
}
