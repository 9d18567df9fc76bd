/*
 * Creates a DelayedDialog with the fixed argument 0 on every invocation, reading nothing from the
 * scope or the parameters.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.arch.dialogs.DelayedDialog
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DialogFactory : Function2<Scope, ParametersHolder, DelayedDialog> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DelayedDialog {
        return DelayedDialog(0)
    }
}
