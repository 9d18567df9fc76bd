/*
 * Koin definition creating a new DelayedDialog with a fixed timeout of 3 seconds; the scope and
 * parameters are not used.
 */
package com.dorsavia.auth.koin

import com.dorsavia.core.arch.dialogs.DelayedDialog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DelayedDialogFactory : Function2<Scope, ParametersHolder, DelayedDialog> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DelayedDialog {
        return DelayedDialog(timeoutSeconds = 3)
    }
}
