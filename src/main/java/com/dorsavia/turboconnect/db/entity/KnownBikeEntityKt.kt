/*
 * Converts known-bike data between the stored entity, its narrower info view and the in-app model.
 */
package com.dorsavia.turboconnect.db.entity

import com.dorsavia.turboconnect.model.BikeInfo
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.InternalKnownBike

/**
 * Family, domain, lock status and PIN fall back to the entity defaults.
 */
fun KnownBikeEntityInfo.toKnownBikeEntity(): KnownBikeEntity =
    KnownBikeEntity(address, name, bikeSN, bikeType, bikeInfo, autoUnlock = autoUnlock)

/**
 * Drops family, domain, lock status and PIN.
 */
fun KnownBikeEntity.toKnownBikeEntityInfo(): KnownBikeEntityInfo =
    KnownBikeEntityInfo(address, name, bikeSN, bikeType, bikeInfo, autoUnlock)

/**
 * Copies every field, converting the nested bike info.
 */
internal fun InternalKnownBike.toKnownBikeEntity(): KnownBikeEntity =
    KnownBikeEntity(
        address, name, bikeSN, bikeType, bikeInfo.toBikeInfoEntity(), lockFeatureStatus = lockFeatureStatus, pin = pin,
        family = family, domain = domain, autoUnlock = autoUnlock
    )

internal fun InternalKnownBike.toKnownBikeEntityInfo(): KnownBikeEntityInfo =
    KnownBikeEntityInfo(address, name, bikeSN, bikeType, bikeInfo.toBikeInfoEntity(), autoUnlock = autoUnlock)

/**
 * Name and type aren't stored with the info, so callers supply them.
 */
fun BikeInfoEntity.toBikeInfo(bikeName: String, bikeType: BikeType): BikeInfo =
    BikeInfo(bikeName, bikeType, protocolEncryptionMethod, btEncryptionInfo)

fun BikeInfo.toBikeInfoEntity(): BikeInfoEntity =
    BikeInfoEntity(protocolEncryptionMethod, btEncryptionInfo)

/**
 * Pairs the full entity with the given user id and lastSeen.
 */
internal fun InternalKnownBike.toKnownBikeEntitySeen(userId: Long) =
    KnownBikeEntitySeen(entity = this.toKnownBikeEntity(), userId = userId, lastSeen = lastSeen)

/**
 * lastSeen isn't kept in the entity, so callers pass it in.
 */
internal fun KnownBikeEntity.toKnownBikeModel(lastSeen: Long) =
    InternalKnownBike(name, address, bikeSN, bikeType, lastSeen = lastSeen, bikeInfo = bikeInfo.toBikeInfo(name, bikeType), domain = domain, family = family, pin = pin, lockFeatureStatus = lockFeatureStatus, autoUnlock = autoUnlock)
