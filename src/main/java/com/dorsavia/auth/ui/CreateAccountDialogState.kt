/*
 * Create-account dialog content as string resource ids; confirm defaults to OK, dismiss to null,
 * plus its AccountDialogAction.
 */
package com.dorsavia.auth.ui

import androidx.annotation.StringRes
import com.dorsavia.auth.R

internal data class CreateAccountDialogState(
    @StringRes val titleRes: Int,
    @StringRes val bodyRes: Int,
    @StringRes val confirmButtonText: Int = R.string.ok,
    @StringRes val dismissButtonText: Int? = null,
    val actionBehavior: AccountDialogAction,
)
