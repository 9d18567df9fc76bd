/*
 * Usable as a (String) -> RecordingStat function, resolving the name through
 * RecordingStat.valueOf.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.RecordingStat

internal object  ConfigFlagState : (String) -> RecordingStat {
    override operator fun invoke(name: String) = RecordingStat.valueOf(name)
}
