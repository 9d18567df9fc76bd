package com.dorsavia.turboconnect.service.remote.tune

/**
 * Values to sort by in the api
 */
enum class SortBy(val key: String) {
    /**
     * Key sent in the sort query together with a SortOrder key.
     */
    TIMESTAMP("timestamp")
}

/**
 * Orders to sort in the api, sent after a SortBy key.
 */
enum class SortOrder(val key: String) {
    DESCENDING("DESC")
}
