package com.dorsavia.bikes.offlineSupport

/**
 * What a pending bike operation does when it is replayed; stored by name ("Rename", "Remove").
 */
enum class PendingBikeOperationType {
    Rename,
    Remove
}
