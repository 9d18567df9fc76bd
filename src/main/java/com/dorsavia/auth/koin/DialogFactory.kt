/*
 * Koin definition that builds a fresh DelayedDialog on every call, using neither the scope nor the
 * parameters it receives.
 */
package com.dorsavia.auth.koin

object DialogFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.dorsavia.core.arch.dialogs.DelayedDialog {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): com.dorsavia.core.arch.dialogs.DelayedDialog = com.dorsavia.core.arch.dialogs.DelayedDialog()
}
