package errors

object UnsupportedIteratorHelper {
    /** The exception for a list entry that the notification builder does not handle. */
    fun error(iterator: Iterator<*>) = UnsupportedOperationException("Unsupported entry: ${iterator.next()}")
}
