/*
 * Sign-in dialog content as string resource ids, with body format arguments defaulting to an empty
 * list, confirm to OK and dismiss to null.
 */
package com.dorsavia.auth.ui

import androidx.annotation.StringRes
import com.dorsavia.auth.R

internal data class SignInDialogState(
    @StringRes val titleRes: Int,
    @StringRes val bodyRes: Int,
    val bodyFormatArgs: List<String> = emptyList(),
    @StringRes val confirmButtonText: Int = R.string.ok,
    @StringRes val dismissButtonText: Int? = null,
    val actionBehavior: ActionBehavior
)
