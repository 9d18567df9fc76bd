package com.dorsavia.bikes.database

/**
 * The sources of bike connection events that the repository merges (ConnectionEventsFlatMapLatest
 * maps each entry to its event flow, and only the Turbo wrapper
 * gives connection events).
 */
enum class ConnectionFlow {
    TURBO,
}
