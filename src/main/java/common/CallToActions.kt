package common

import analytics.event.CallToAction
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

/** The call to action of a button labelled with the string [id]: its resource name and its text. */
@Composable
fun rememberCallToAction(@StringRes id: Int): CallToAction {
    val text = stringResource(id)
    val resources = LocalContext.current.resources
    return remember(id, text) { CallToAction(resources.getResourceEntryName(id), text) }
}
