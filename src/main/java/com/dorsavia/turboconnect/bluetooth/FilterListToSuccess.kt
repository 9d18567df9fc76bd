package com.dorsavia.turboconnect.bluetooth

import com.dorsavia.turboconnect.model.Success

/**
 * Wraps a filter list unchanged in a Success, keeping the list as its value.
 */
object FilterListToSuccess : (List<*>) -> Success<List<*>> {
    override fun invoke(filters: List<*>): Success<List<*>> = Success(filters)
}
