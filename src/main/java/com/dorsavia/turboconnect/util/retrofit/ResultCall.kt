/*
 * Adapts a Retrofit call so that every outcome reaches the callback as a successful Response
 * holding Success or Failure, letting callers handle errors as values. Only asynchronous enqueue
 * is supported.
 */
package com.dorsavia.turboconnect.util.retrofit

import com.dorsavia.turboconnect.koin.JsonConfig
import com.dorsavia.turboconnect.model.ErrorBody
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

import okhttp3.Request

import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class ResultCall<T : Any>(private val delegate: Call<T>) : Call<Result<T>> {

    override fun enqueue(callback: Callback<Result<T>>): Unit = delegate.enqueue(object : Callback<T> {

        // An HttpException is parsed through its attached response, and if it has none the
        // callback receives a null body. Other throwables, such as I/O errors, become Failure(t).
        override fun onFailure(call: Call<T>, t: Throwable): Unit = (if (t is HttpException) t.response()?.parseError("Something went wrong", t) else Failure(t)).let { result ->
            callback.onResponse(this@ResultCall, Response.success(result))
        }

        // The raw HTTP code is kept on the wrapped response. A successful response with a null
        // body throws at the !! assertion.
        override fun onResponse(call: Call<T>, response: Response<T>): Unit = if (response.isSuccessful) {
            response.raw().code.let { code ->
                Success(response.body()!!).let { body ->
                    callback.onResponse(this@ResultCall, Response.success(code, body))
                }
            }
        } else {
            callback.onResponse(this@ResultCall, Response.success(response
                    .parseError("Something went wrong", HttpException(response))))
        }

    })

    /**
     * Cloning wraps the delegate's clone so the copy still yields Result values.
     */
    override fun clone(): Call<Result<T>> = ResultCall(delegate.clone())

    override fun execute(): Nothing = throw UnsupportedOperationException("Suspend function should not be blocking.")

    override fun cancel(): Unit = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}

/**
 * The Failure for an unsuccessful response: the backend's error message from the body (ErrorBody)
 * with the HTTP code, or defaultMessage when the body has none.
 */
internal fun Response<*>.parseError(defaultMessage: String, exception: Throwable): Failure {
    // Only malformed or mismatched JSON is swallowed, falling back to defaultMessage. An
    // IOException from reading the body propagates, and string() consumes the body.
    val errorBody = try {
        errorBody()?.string()?.let { errorJson.decodeFromString(ErrorBody.serializer(), it) }
    } catch (e: SerializationException) {
        null
    }
    return Failure(exception, code(), errorBody?.message ?: defaultMessage)
}

private val errorJson = Json(builderAction = JsonConfig)
