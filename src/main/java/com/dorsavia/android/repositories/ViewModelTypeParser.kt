/*
 * Returns the MapType constant named by the string; unknown names throw.
 */
package com.dorsavia.android.repositories

import com.dorsavia.android.ui.viewmodels.MapType

object ViewModelTypeParser : (String) -> MapType {

    override fun invoke(string: String): MapType = MapType.valueOf(string)
}
