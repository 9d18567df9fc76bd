/*
 * Takes a string and ignores it, for callbacks that need no reaction.
 */
package com.dorsavia.android.ui.composables

private object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
