/*
 * Flags the held third-party connection as awaiting authorization, then opens the given URL in an
 * external viewer through an ACTION_VIEW intent.
 */
package com.dorsavia.android.repositories

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection

class OpenThirdPartyUrlAction(
    private val repository: UserPreferencesRepository,
    private val thirdPartyConnection: ThirdPartyConnection,
    private val context: Context,
) {
    suspend operator fun invoke(url: String) {
        // The pending flag is stored before the viewer activity is started.
        repository.setConnectionAuthPending(
            thirdPartyConnection,
            value = true
        )
        context.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
    }
}
