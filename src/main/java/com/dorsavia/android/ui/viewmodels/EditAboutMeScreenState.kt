/*
 * Holds the edit-profile form's field texts, per-field error flags, a dialog state code and an
 * optional gender, each defaulted so an empty form needs no arguments.
 */
package com.dorsavia.android.ui.viewmodels

import androidx.annotation.StringRes
import com.dorsavia.android.R

data class EditAboutMeScreenState(
    val firstName: String = "",
    val lastName: String = "",
    val emailAddress: String = "",
    val weight: String = "",
    val firstNameErrorState: Boolean = false,
    val lastNameErrorState: Boolean = false,
    val dialogState: Int = 0,
    val weightErrorState: Boolean = false,
    @StringRes val weightTextPlaceholder: Int = R.string.weightKg,
    val gender: GenderOption? = null
)
