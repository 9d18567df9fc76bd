/*
 * Reloads the bike list by asking the repository to fetch bikes; nothing is emitted.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import app.browser.Result2

internal class ReloadBikesFlow(
    private val interactors: MyBikesScreenInteractors
) {
    suspend operator fun invoke(result: Result2) {
        interactors.bikeRepository.fetchBikes()
    }
}
