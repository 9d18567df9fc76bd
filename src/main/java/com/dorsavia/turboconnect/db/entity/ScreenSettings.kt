package com.dorsavia.turboconnect.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/*
Entity for Room to store the screen settings
*/
@Entity
data class ScreenSettings(
    @PrimaryKey val bikeType: String,
    val syncState: SyncState = SyncState.LOCAL,
    val content: String,
    val userAccount: String
)
