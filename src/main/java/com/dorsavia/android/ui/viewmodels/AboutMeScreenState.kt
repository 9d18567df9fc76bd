/*
 * Holds the about-me form fields as plain text, with a kg weight placeholder and no gender by
 * default.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.R

data class AboutMeScreenState(
    val firstName: String = "",
    val lastName: String = "",
    val emailAddress: String = "",
    val weight: String = "",
    val weightTextPlaceholderId: Int = R.string.weightKg,
    val genderId: Int? = null
)
