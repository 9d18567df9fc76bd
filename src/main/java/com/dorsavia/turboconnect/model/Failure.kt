/*
 * Failure result wrapping an exception, with an optional code and message joined into one display
 * string.
 */
package com.dorsavia.turboconnect.model

data class Failure(
    val exception: Throwable,
    val code: Int? = null,
    val message: String? = null
) : Result<Nothing>() {
    /**
     * Code 404 and message "gone" give "404 : gone". Without a message, falls back to the
     * exception's texts.
     */
    val localizedMessage: String?
        get() = message?.let { msg ->
            if (code != null) "$code : $msg"
            else msg
        } ?: exception.localizedMessage ?: exception.message ?: exception.toString()
}
