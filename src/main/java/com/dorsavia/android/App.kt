package com.dorsavia.android

import dagger.hilt.android.HiltAndroidApp

/**
 * This annotation roots Hilt's component generation. The class has no body of its own.
 */
@HiltAndroidApp class App : BaseApplication()
