/*
 * A no-argument callback that sends LocationRationaleAccepted with the stored context and the
 * permissionString of dialogState. dialogState must be a LocationPermissionRationale, or the cast
 * throws ClassCastException when the callback is invoked.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.PermissionRationale
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class DialogConfirmInvoker(
    private val processUiAction: (RecordScreenAction) -> Unit,
    private val context: Context,
    private val dialogState: PermissionRationale
): () -> Unit{
  override fun invoke() {
    processUiAction(
        RecordScreenAction.LocationRationaleAccepted(
            context = context,
            rationaleText =
            (dialogState as PermissionRationale.LocationPermissionRationale).permissionString
        )
    )
  }
}
