/*
 * Because T is covariant, Loading and Failure fit any NetworkResult<T>.
 */
package com.dorsavia.core.network

sealed class NetworkResult<out T> {
    object Loading : NetworkResult<Nothing>()
    data class Success<T>(val value: T) : NetworkResult<T>()
    data class Failure(val error: Throwable) : NetworkResult<Nothing>()
}
