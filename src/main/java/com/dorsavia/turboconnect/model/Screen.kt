/*
 * Serializable screen description with enable and display flags, a ScreenMode and its ordered list
 * of ScreenField entries.
 */
package com.dorsavia.turboconnect.model

import kotlinx.serialization.Serializable

@Serializable
data class Screen(
    val id: Int = 0,
    val name: String = "",
    val enable: Boolean,
    val stopPage: Boolean,
    val topStatusBarEnable: Boolean,
    val cadenceBarEnable: Boolean,
    val defaultHomePage: Boolean,
    val mode: ScreenMode,
    val fields: List<ScreenField>,
)
