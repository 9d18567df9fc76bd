/*
 * Converts screen settings between the stored entity and the transfer shape, in both directions;
 * the type field exists only on the transfer side.
 */
@file:JvmName("ScreenSettingsDTOKt")

package com.dorsavia.turboconnect.model.tune

import com.dorsavia.turboconnect.db.entity.ScreenSettings
import com.dorsavia.turboconnect.db.entity.SyncState

/**
 * The incoming screenSettingType is dropped, and the entity is marked REMOTE and tied to the given
 * account.
 */
fun ScreenSettingsDTO.toScreenSettings(userAccount: String) = ScreenSettings(
    bikeType = bikeType,
    content = content,
    syncState = SyncState.REMOTE,
    userAccount = userAccount
)

/**
 * The type is always written as the fixed layout tag.
 */
fun ScreenSettings.toScreenSettingsDTO() = ScreenSettingsDTO(
    bikeType = bikeType,
    screenSettingType = "screen_layout",
    content = content
)
