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

    /** The same state with a read value converted by [transform]; loading and errors pass on as they are. */
    fun <R> map(transform: (T) -> R): Resource<R> = when (this) {
        is Success -> Success(transform(value))
        is Loading -> Loading
        is Error -> this
    }

    /** The value when it has been read, else null. */
    fun valueOrNull(): T? = (this as? Success<T>)?.value
}
