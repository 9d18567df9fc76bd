/*
 * Does the same name-to-RecordingStat lookup as ConfigFlagState, passed around as a plain function
 * value.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.RecordingStat

internal object ErrorTranslationRemoteDataSourceDefinition : (String) -> RecordingStat {
    override operator fun invoke(name: String) = RecordingStat.valueOf(name)
}
