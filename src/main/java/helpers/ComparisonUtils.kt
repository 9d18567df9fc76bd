package helpers

import com.dorsavia.android.ui.composables.shared.BikeNameValidationError

/**
 * The bike name check of the rename dialogs (DiagnosisStep hands one to the bike page and the bike
 * list): the bounds that ride names have, fewer than 3 characters is too short, 192 or more too long.
 */
class ComparisonUtils {
    fun validateName(name: String): BikeNameValidationError = when {
        name.trim().length < 3 -> BikeNameValidationError.NameMinRequirement
        name.trim().length >= 192 -> BikeNameValidationError.NameMaxRequirement
        else -> BikeNameValidationError.None
    }
}
