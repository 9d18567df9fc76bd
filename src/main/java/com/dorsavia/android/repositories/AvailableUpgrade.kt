package com.dorsavia.android.repositories

import com.dorsavia.networking.upgrade.model.ForcedUpgradeType

/** The stored upgrade: its type, build number and the lowest Android SDK it runs on, if any. */
data class AvailableUpgrade(
    val type: ForcedUpgradeType,
    val buildNumber: Int,
    val minSdkInt: Int?,
)
