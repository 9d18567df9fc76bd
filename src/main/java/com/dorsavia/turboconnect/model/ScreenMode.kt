package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

/**
 * The display layouts a screen can have, per display family (TCDW, TCU).
 */
@Serializable
enum class ScreenMode {
    TCDW_SCREEN_MODE_1,
    TCDW_SCREEN_MODE_3,
    TCDW_SCREEN_MODE_4,
    TCDW_SCREEN_MODE_6,
    TCU_SCREEN_MODE_1,
    TCU_SCREEN_MODE_2,
    TCU_SCREEN_MODE_2A,
    TCU_SCREEN_MODE_2B,
    TCU_SCREEN_MODE_3,
    TCU_SCREEN_MODE_3A
}
