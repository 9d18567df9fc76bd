package com.dorsavia.core.koin

import com.dorsavia.core.arch.dialogs.DelayedDialog
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Always builds the dialog with a zero argument.
 */
object DialogFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return DelayedDialog(0)
    }
}
