/*
 * Room user row: Room generates the id when it is left at 0, and the AccessToken fields are stored
 * as columns of this row.
 */
package com.dorsavia.turboconnect.db.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class User (
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val email: String,
    @Embedded val token: AccessToken)
