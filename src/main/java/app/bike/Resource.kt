package app.bike

/**
 * The loading state of a value that the bike reports: still loading, read, or failed.
 */
sealed class Resource<out T> {

    data class Success<out T>(val value: T) : Resource<T>() {
        val data: T get() = value
    }

    object Loading : Resource<Nothing>()

    data class Error(val exception: Throwable) : Resource<Nothing>()

    /** The value when it has been read, else null. */
    fun valueOrNull(): T? = (this as? Success<T>)?.value
}
