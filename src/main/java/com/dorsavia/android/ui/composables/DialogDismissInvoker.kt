/*
 * A no-argument callback that sends BluetoothRationaleAccepted with the stored context and the
 * permissionStrings of dialogState. dialogState must be a BluetoothPermissionRationale, or the
 * cast throws ClassCastException when the callback is invoked.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.PermissionRationale
import com.dorsavia.android.ui.viewmodels.RecordScreenAction

class DialogDismissInvoker(
    private val processUiAction: (RecordScreenAction) -> Unit,
    private val context: Context,
    private val dialogState: PermissionRationale
): () -> Unit{
  override fun invoke() {
    processUiAction(
        RecordScreenAction.BluetoothRationaleAccepted(
            context = context,
            rationaleText =
            (dialogState as PermissionRationale.BluetoothPermissionRationale).permissionStrings
        )
    )
  }
}
