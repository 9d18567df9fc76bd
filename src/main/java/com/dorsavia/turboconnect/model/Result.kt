package com.dorsavia.turboconnect.model

/**
 * The SDK's result: a Success with its data or a Failure with its exception. The helpers below
 * chain steps on Success and pass a Failure on untouched.
 */
sealed class Result<out T>

/**
 * Runs the next step on the data of a Success; a Failure is returned as it is.
 */
inline infix fun <T, R> Result<T>.then(block: (T) -> Result<R>): Result<R> = when (this) {
    is Success -> block(data)
    is Failure -> this
}

suspend inline infix fun <T, R> Result<T>.thenSuspend(block: suspend (T) -> Result<R>): Result<R> = when (this) {
    is Success -> block(data)
    is Failure -> this
}

/**
 * Replaces a Failure with the result of the block; a Success is returned as it is.
 */
inline infix fun <T> Result<T>.catch(block: (Throwable) -> Result<T>): Result<T> = when (this) {
    is Success -> this
    is Failure -> block(exception)
}

inline infix fun <T> Result<T>.catch_(block: (Throwable) -> Result<T>): Result<T> = catch(block)

suspend inline infix fun <T> Result<T>.catchSuspend(block: suspend (Throwable) -> Result<T>): Result<T> = when (this) {
    is Success -> this
    is Failure -> block(exception)
}

/**
 * Runs the block for its side effect on a Failure and returns the result unchanged.
 */
inline infix fun <T> Result<T>.otherwise(block: (Throwable) -> Unit): Result<T> {
    if (this is Failure) block(exception)
    return this
}

suspend inline infix fun <T> Result<T>.otherwiseSuspend(block: suspend (Throwable) -> Unit): Result<T> {
    if (this is Failure) block(exception)
    return this
}

/**
 * The data of a Success, or the block's value for the exception of a Failure.
 */
inline infix fun <T> Result<T>.fold(block: (Throwable) -> T): T = when (this) {
    is Success -> data
    is Failure -> block(exception)
}

/**
 * Hands the receiver to the block and returns what it makes of it.
 */
inline infix fun <T, R> T.into(block: (T) -> R): R = block(this)

/**
 * Success when the receiver is true, else a Failure with the block's exception.
 */
inline infix fun Boolean.into(block: () -> Throwable): Result<Unit> = if (this) Success() else Failure(block())
