/*
 * Room relation result: a user with its link rows, matched on userId, and the KnownBikeEntity rows
 * reached through those links, where a link's knownBikeId matches the bike's address column.
 */
package com.dorsavia.turboconnect.db.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class UserWithKnownBikes (
    @Embedded val user: User,
    @Relation(
        parentColumn = "id",
        entityColumn ="userId"
    )
    val userKnownBikeXRef: List<UserKnownBikeXRef> = listOf(),
    @Relation(
        parentColumn = "id",
        entityColumn = "address",
        associateBy = Junction(UserKnownBikeXRef::class, parentColumn = "userId", entityColumn = "knownBikeId")
    )
    val knownBikes: List<KnownBikeEntity> = listOf()
)
