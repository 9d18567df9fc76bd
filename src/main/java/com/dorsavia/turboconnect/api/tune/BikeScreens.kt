package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.security.AccessPolicy

/**
 * Callbacks deliver lists pushed by the bike; each call returns a Disposable that ends the
 * subscription.
 */
interface BikeScreens {

    /**
     * Subscribe for updates with [subscribeForLayouts] to get available layouts matching possible options.
     * */
    fun subscribeForScreens(callback: (List<BikeScreen>) -> Unit): Result<Disposable>

    /**
     * Maximum amount of allowed screens.
     */
    val maxAllowedScreens : Int

    /**
     * Upper bound for BikeScreen.name length that callers are expected to respect before update or
     * add.
     */
    val screenNameMaxLength : Int

    /**
     * Supported layouts types.
     */
    fun subscribeForLayouts(callback: (List<ScreenLayout>) -> Unit): Result<Disposable>

    /**
     * Update screen - changing name, changing layout, metric, etc.
     */
    @AccessPolicy(accessPolicy = Policy.BIKE_SCREENS_UPDATE)
    fun update(screen: BikeScreen, callback: (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * Delete screen.
     */
    @AccessPolicy(accessPolicy = Policy.BIKE_SCREENS_DELETE)
    fun delete(screen: BikeScreen, callback: (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * Add screen.
     */
    @AccessPolicy(accessPolicy = Policy.BIKE_SCREENS_ADD)
    fun add(screen: BikeScreen, callback: (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * Reordering shares the update policy rather than having its own; from and to are screen
     * positions.
     */
    @AccessPolicy(accessPolicy = Policy.BIKE_SCREENS_UPDATE)
    fun move(from: Int, to: Int, callback:  (Result<Unit>) -> Unit): Result<Disposable>

    /**
     * Replaces all screens with the bike's defaults under a separate reset policy.
     */
    @AccessPolicy(accessPolicy = Policy.BIKE_SCREENS_RESET)
    fun revertToDefaultScreens(callback: (Result<Unit>) -> Unit): Result<Disposable>
}
