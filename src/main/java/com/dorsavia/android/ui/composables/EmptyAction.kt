/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.dorsavia.android.ui.composables

val EmptyAction: Function0<Unit> = {  }
