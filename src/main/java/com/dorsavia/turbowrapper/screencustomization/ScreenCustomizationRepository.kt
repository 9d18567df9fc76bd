package com.dorsavia.turbowrapper.screencustomization

import app.bike.DisplayScreen
import app.bike.DisplayScreenLayout
import app.bike.Metric2
import app.bike.ScreenWidth
import app.browser.Result2
import kotlinx.coroutines.flow.Flow

/**
 * The bike display's screens: the actions give Result2 streams, the observers the bike's screens,
 * layouts and display width.
 */
interface ScreenCustomizationRepository {

    fun addLayout(screenLayout: DisplayScreenLayout): Flow<Result2>

    fun setPausePage(bikeScreen: DisplayScreen): Flow<Result2>

    fun deleteScreen(bikeScreen: DisplayScreen): Flow<Result2>

    fun updateSelectedMetric(bikeScreen: DisplayScreen, displayMetric: Metric2, sectionIndex: Int, cellIndex: Int): Flow<Result2>

    fun revertToDefaultScreens(): Flow<Result2>

    fun observeLayouts(): Flow<List<DisplayScreenLayout>>

    fun observeScreens(): Flow<List<DisplayScreen>>

    fun observeDisplayScreenType(): Flow<ScreenWidth>
}
