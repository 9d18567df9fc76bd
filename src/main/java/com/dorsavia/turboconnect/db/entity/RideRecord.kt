package com.dorsavia.turboconnect.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RideRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val appType: String,
    val file: ByteArray,
    val bikeSN: String,
    val lastTimestamp: Long
) {
    // Equality and hash are based on the file contents only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RideRecord

        // contentEquals compares the bytes themselves, while a data class's default equals would
        // compare array references.
        if (!file.contentEquals(other.file)) return false

        return true
    }

    override fun hashCode(): Int {
        return file.contentHashCode()
    }
}
