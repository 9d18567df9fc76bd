/*
 * Three-state outcome: loading, success, or failure carrying its throwable.
 */
package app.browser

sealed class Result2 {
    object Loading : Result2()

    object Success2 : Result2()

    data class Failure(val throwable: Throwable) : Result2()
}
